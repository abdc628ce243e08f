/*
 * Computes an output size with the configured aspect ratio. It first finds the largest
 * ratio-shaped box that fits the view, then shrinks it to fit the given maximum. Call setViewSize
 * before computeResultSize; the getters return 0 until a computation succeeds.
 */
package cn.talnerex.fengwo.Activity.media.crop;

public class CropSizer {
    private float ratioX = 1.0f;
    private float ratioY = 1.0f;
    private int viewWidth;
    private int viewHeight;
    private int resultWidth;
    private int resultHeight;

    /**
     * Zero or negative weights are rejected because the ratio is later used as a divisor.
     */
    public void setRatio(float ratioX, float ratioY) {
        if (ratioX <= 0 || ratioY <= 0)
            throw new IllegalArgumentException("Weight can't be equal or lesser than 0.");
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    public void setViewSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
    }

    public int getResultWidth() {
        return resultWidth;
    }

    public int getResultHeight() {
        return resultHeight;
    }

    public void computeResultSize(int maxW, int maxH) {
        int fillW = 0;
        int fillH = 0;
        if (viewWidth > 0 && viewHeight > 0 && maxW > 0 && maxH > 0) {
            // This is the width-limited case. Example: a 1000x800 view at 4:3 gives 3000 <= 3200,
            // so the fill is 1000 wide and 1000 / (4/3) = 750 high.
            if (viewWidth * ratioY <= viewHeight * ratioX) {
                fillW = viewWidth;
            } else {
                fillH = viewHeight;
            }
            if (fillW == 0) {
                fillW = (int) (viewHeight * (ratioX / ratioY));
            }
            if (fillH == 0) {
                fillH = (int) (viewWidth / (ratioX / ratioY));
            }
            // Only the side that the maximum box limits is clamped. Example: a fill of 800x800 at
            // 1:1 with a 600x600 maximum takes this branch and yields 600x600.
            if (maxW * ratioY >= maxH * ratioX) {
                if (fillH >= maxH) {
                    resultHeight = maxH;
                    resultWidth = (int) (resultHeight * (ratioX / ratioY));
                } else {
                    resultHeight = fillH;
                    resultWidth = fillW;
                }
            } else {
                if (fillW >= maxW) {
                    resultWidth = maxW;
                    resultHeight = (int) (resultWidth / (ratioX / ratioY));
                } else {
                    resultWidth = fillW;
                    resultHeight = fillH;
                }
            }
        } else {
            // Any non-positive view or maximum dimension yields 0x0.
            resultHeight = 0;
            resultWidth = 0;
        }
    }
}
