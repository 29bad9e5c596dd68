/*
 * One product offered for a beacon: seller and product texts, two prices, a discount, counts, a
 * photo URL and a validity window. Fields are public and each setter only assigns, so nothing ties
 * the prices to the discount or checks the dates.
 */
package iii.org.json.push_message;

public class Products {
    /**
     * When the server can't be reached, the tests expect the SDK's error placeholder text in the
     * first product's pid.
     */
    public String pid;
    public String sellerName;
    public String sellerDescription;
    public String productBriefDescription;
    public String productDetailDescription;
    public String others;
    /**
     * Number-typed like the counts: the tests read sellPrice as 400 through intValue(), and a
     * price that is never assigned stays null rather than 0.
     */
    public Number originPrice;
    public Number sellPrice;
    /**
     * A String, not a Number, so it is carried as received and never derived from originPrice and
     * sellPrice here.
     */
    public String discount;
    public Number quantity;
    public Number surplus;
    public String photoUrl;
    public String validStartDate;
    public String validEndDate;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellerDescription(String sellerDescription) {
        this.sellerDescription = sellerDescription;
    }

    public void setProductBriefDescription(String productBriefDescription) {
        this.productBriefDescription = productBriefDescription;
    }

    public void setProductDetailDescription(String productDetailDescription) {
        this.productDetailDescription = productDetailDescription;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setOriginPrice(Number originPrice) {
        this.originPrice = originPrice;
    }

    public void setSellPrice(Number sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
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
