/*
 * Reacts to page changes on the face preview pager by telling the ad viewer which page is selected
 * and loading that page's image on its first visit.
 */
package cn.talnerex.fengwo.Activity.other;

import android.support.v4.view.ViewPager;

import cn.talnerex.fengwo.common.Typed;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.GoodsAttachInfo;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.image_loader.GoodsImageLoadTask;

import java.util.ArrayList;
import java.util.List;

class FacePagerListener implements ViewPager.OnPageChangeListener
{
    final FaceDownloadAct activity;
    /**
     * views and infos are parallel lists indexed by page position.
     */
    final List views;
    final ArrayList infos;
    
    FacePagerListener(FaceDownloadAct _activity, List views, ArrayList infos)
    {
        this.activity = _activity;
        this.views = views;
        this.infos = infos;
    }
    
    @Override
    public void onPageSelected(int position)
    {
        try {
            activity.adViewer.selectPage(position);
            final SimpleAsyncImageView imageView = (SimpleAsyncImageView)views
                    .get(position);
            // A page with no background yet gets a JPEG load task built from the matching
            // attachment info and its SdCardManager path.
            if (imageView.getBackground() == null) {
                GoodsAttachInfo info = (GoodsAttachInfo) infos
                        .get(position);
                imageView.setImageLoadTask(new GoodsImageLoadTask(
                        null, info, SdCardManager.getGoodsAttachPath(info),
                            Typed.EImageType.JPEG));
            }
        }
        catch (Exception e) {
            // Any exception, such as a position outside either list or an unexpected element type,
            // is printed and the remaining steps are skipped.
            e.printStackTrace();
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
