/*
 * One subscription package: its SKU, display texts, type and price in micros, all fixed at
 * construction.
 */
package app.main.core.common.shared.billing;

/**
 * One subscription package as the screen lists it.
 */
public class PackageItem {
    public final String sku;
    public final String title;
    public final String price;
    public final String description;
    public final String type;
    /**
     * Price in micro units of the currency, so 1990000 means 1.99.
     */
    public final long priceMicros;

    public PackageItem(String sku, String title, String price, String description, String type, long priceMicros) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.description = description;
        this.type = type;
        this.priceMicros = priceMicros;
    }
}
