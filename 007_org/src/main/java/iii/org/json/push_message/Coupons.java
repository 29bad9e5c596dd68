/*
 * One coupon from a beacon content response: seller and coupon texts, two counts, a photo URL and
 * a validity window. Every field is public, and each setter stores its argument as given, with no
 * checks.
 */
package iii.org.json.push_message;

public class Coupons {
    public String cid;
    public String sellerName;
    public String sellerDescription;
    public String couponBriefDescription;
    public String couponDetailDescription;
    public String others;
    /**
     * Typed Number rather than int, so a count that is never assigned stays null instead of
     * becoming 0.
     */
    public Number quantity;
    public Number surplus;
    public String photoUrl;
    /**
     * Both dates stay strings; nothing here parses them or checks that the start comes before the
     * end.
     */
    public String validStartDate;
    public String validEndDate;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellerDescription(String sellerDescription) {
        this.sellerDescription = sellerDescription;
    }

    public void setCouponBriefDescription(String couponBriefDescription) {
        this.couponBriefDescription = couponBriefDescription;
    }

    public void setCouponDetailDescription(String couponDetailDescription) {
        this.couponDetailDescription = couponDetailDescription;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setQuantity(Number quantity) {
        this.quantity = quantity;
    }

    public void setSurplus(Number surplus) {
        this.surplus = surplus;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setValidStartDate(String validStartDate) {
        this.validStartDate = validStartDate;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }
}
