/*
 * Mutable width and height pair; the no-argument constructor gives 0x0, which isEmpty reports, and
 * AvatarLoadTask's -1x-1 is what isInvalid reports.
 */
package cn.talnerex.fengwo.service.image_loader;

public class ImageSize2 {
    private int width;
    private int height;

    public ImageSize2() {
    }

    public ImageSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * True if either side is zero, e.g. 0x300.
     */
    public boolean isEmpty() {
        return (width == 0) || (height == 0);
    }

    public boolean isInvalid() {
        return (width < 0) || (height < 0);
    }

    @Override
    public boolean equals(Object another) {
        // Equal when the other object is an ImageSize2 with the same width and height; a subclass
        // instance can compare equal too.
        return (another == this) ? true
                : (another instanceof ImageSize2)
                ? (width == ((ImageSize2) another).width) && (height == ((ImageSize2) another).height)
                : false;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
