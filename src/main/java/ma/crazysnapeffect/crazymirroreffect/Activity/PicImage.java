package ma.crazysnapeffect.crazymirroreffect.Activity;

/**
 * One saved creation: the path of its picture and of the picture its thumbnail shows.
 */
public class PicImage {
    private String imageUrl;
    private String thumbUrl;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
