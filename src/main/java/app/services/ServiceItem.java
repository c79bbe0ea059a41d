package app.services;

public final class ServiceItem {
    public final String title,imageUrl,link,description,subtitle,badge,kind;
    public final int viewType;

    /**
     * Argument order differs from field order: viewType comes third, and badge and kind come last.
     */
    public ServiceItem(String title,String imageUrl,int ViewType,String link,String description,String subtitle,String Badge,String Kind) {
        this.title = title;
        this.kind=Kind;
        this.subtitle=subtitle;
        this.badge=Badge;
        this.link=link;
        this.description=description;
        this.imageUrl = imageUrl;
        this.viewType=ViewType;
    }



}
