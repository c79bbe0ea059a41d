// Stand-in for the app's order server, which can't be had here: this part is the server's own data
// (the services it sells with their unit prices, the credit packs, the about and FAQ texts).
package orderserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server's data, kept in memory. Answers are computed from it and from the request. */
final class Catalogue {

    /** One service the server sells, or a platform's heading ("title" entries). */
    static final class Service {
        final String platform, id, name, category, orderText, info;
        final boolean title;
        /** Price of one unit (one follower, one like, one view of one post, one comment), in toman. */
        final long unitPrice;

        Service(String platform, String id, String name, String category, long unitPrice, String orderText, String info) {
            this.platform = platform;
            this.id = id;
            this.name = name;
            this.category = category;
            this.unitPrice = unitPrice;
            this.orderText = orderText;
            this.info = info;
            this.title = id.isEmpty();
        }

        /** An icon the server itself serves (a small PNG), or none for a heading. */
        String icon() {
            return title ? "" : "https://api.example/icons/" + id + ".png";
        }
    }

    /** A credit pack sold through the store: the sku is the store's product id. */
    static final class Pack {
        final String sku, item, offer;
        final long credit;

        Pack(String sku, long credit, String item, String offer) {
            this.sku = sku;
            this.credit = credit;
            this.item = item;
            this.offer = offer;
        }
    }

    static final String[] PLATFORMS = {"instagram", "telegram", "youTube", "rubika"};

    final Map<String, List<Service>> services = new LinkedHashMap<>();
    final Map<String, Pack> packs = new LinkedHashMap<>();

    Catalogue() {
        platform("instagram", "خدمات اینستاگرام",
                service("instagram", "1", "فالوور اینستاگرام", "main", 30, "آیدی یا لینک پیج:", "فالوور با کیفیت، شروع در کمتر از یک ساعت."),
                service("instagram", "2", "لایک پست اینستاگرام", "main", 10, "لینک پست:", "لایک برای پست یا ریلز."),
                service("instagram", "3", "بازدید ویدیو اینستاگرام", "main", 2, "لینک ویدیو:", "بازدید ویدیو، ریلز و IGTV."),
                service("instagram", "4", "کامنت اینستاگرام", "comment", 150, "لینک پست:", "کامنت هایی که خودتان می نویسید."));
        platform("telegram", "خدمات تلگرام",
                service("telegram", "11", "ممبر کانال تلگرام", "main", 40, "لینک کانال:", "ممبر برای کانال عمومی."),
                service("telegram", "12", "ممبر گروه تلگرام", "main", 45, "لینک گروه:", "ممبر برای گروه عمومی."),
                service("telegram", "13", "بازدید پست تلگرام", "view", 1, "لینک کانال:", "بازدید برای آخرین پست های کانال، با سرعت دلخواه."));
        platform("youTube", "خدمات یوتیوب",
                service("youTube", "21", "سابسکرایبر یوتیوب", "main", 120, "لینک کانال:", "سابسکرایبر برای کانال."),
                service("youTube", "22", "لایک ویدیو یوتیوب", "main", 25, "لینک ویدیو:", "لایک برای ویدیو."),
                service("youTube", "23", "کامنت یوتیوب", "comment", 200, "لینک ویدیو:", "کامنت هایی که خودتان می نویسید."));
        platform("rubika", "خدمات روبیکا",
                service("rubika", "31", "فالوور روبیکا", "main", 35, "آیدی پیج:", "فالوور برای پیج روبیکا."),
                service("rubika", "32", "لایک پست روبیکا", "main", 12, "لینک پست:", "لایک برای پست."),
                service("rubika", "33", "کامنت روبیکا", "comment", 160, "لینک پست:", "کامنت هایی که خودتان می نویسید."));

        pack(new Pack("coin_10000", 10000, "۱۰,۰۰۰ تومان اعتبار", ""));
        pack(new Pack("coin_50000", 55000, "۵۵,۰۰۰ تومان اعتبار", "۱۰٪ هدیه"));
        pack(new Pack("coin_100000", 120000, "۱۲۰,۰۰۰ تومان اعتبار", "۲۰٪ هدیه"));
    }

    private static Service service(String platform, String id, String name, String category, long unitPrice, String orderText, String info) {
        // The info line also states the unit price the server charges.
        return new Service(platform, id, name, category, unitPrice, orderText, info + " قیمت هر عدد " + unitPrice + " تومان.");
    }

    private void platform(String platform, String heading, Service... items) {
        List<Service> list = new ArrayList<>();
        list.add(new Service(platform, "", heading, "", 0, "", ""));
        for (Service s : items) list.add(s);
        services.put(platform, list);
    }

    private void pack(Pack p) {
        packs.put(p.sku, p);
    }

    Service service(String id) {
        if (id == null || id.isEmpty()) return null;
        for (List<Service> list : services.values()) {
            for (Service s : list) {
                if (s.id.equals(id)) return s;
            }
        }
        return null;
    }

    static final String ABOUT = "این اپ خدمات اینستاگرام، تلگرام، یوتیوب و روبیکا را ارائه می دهد: فالوور، لایک، کامنت، بازدید و ممبر."
            + " سفارش ها از اعتبار حساب شما پرداخت می شوند و در بخش سفارشات اخیر دیده می شوند.";

    static final String FAQ = "چطور اعتبار بخرم؟ از بخش کیف پول یکی از بسته ها را انتخاب کنید.\n"
            + "چرا باید هویتم را تایید کنم؟ پیش از اولین سفارش، کد ملی شما یک بار بررسی می شود.\n"
            + "اعتبار رایگان چیست؟ هر ۱۲ ساعت یک بار می توانید اعتبار هدیه بگیرید.\n"
            + "سفارشم کی انجام می شود؟ وضعیت هر سفارش در بخش سفارشات اخیر دیده می شود.";
}
