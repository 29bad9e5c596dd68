/*
 * Content payload: a contentType such as "product,coupon", plus the product and coupon lists.
 */
package iii.org.json.push_message;

import java.util.List;

public class Result_content {
    public String contentType;
    public List<Products> products;
    public List<Coupons> coupons;
}
