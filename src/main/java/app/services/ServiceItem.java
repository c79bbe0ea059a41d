package app.services;

public final class ServiceItem {
    public final String title,imageUrl,orderCategory,id,orderText,info,platform;
    public final int viewType;

    /**
     * Argument order differs from field order: viewType comes third, and info and platform come last.
     */
    public ServiceItem(String title,String imageUrl,int viewType,String orderCategory,String id,String orderText,String info,String platform) {
        this.title = title;
        this.platform=platform;
        this.orderText=orderText;
        this.info=info;
        this.orderCategory=orderCategory;
        this.id=id;
        this.imageUrl = imageUrl;
        this.viewType=viewType;
    }



}
