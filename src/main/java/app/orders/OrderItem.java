/*
 * A plain immutable holder for one order row's seven string fields, each set once in the
 * constructor.
 */
package app.orders;

/**
 * One row of the order history, as orders.php sends it. The numbers stay strings; OrderAdapter
 * parses them when it binds the row.
 */
public final class OrderItem {
    /**
     * None of them is checked here, so any may be null or empty, exactly as received.
     */
    public final String type, link, status, date, count, price, startCount;

    public OrderItem(String type, String link, String status, String date, String count,
                     String price, String startCount) {
        this.type = type;
        this.link = link;
        this.status = status;
        this.date = date;
        this.count = count;
        this.price = price;
        this.startCount = startCount;
    }
}
