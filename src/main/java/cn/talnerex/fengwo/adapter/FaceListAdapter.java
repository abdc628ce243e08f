/*
 * Lists goods entries as rows with a thumbnail, name, animation label and price. newView inflates
 * a row and keeps its subviews in a FaceViewHolder stored as the view's tag. bindView fills those
 * subviews for each item and starts a PNG load of the first thumbnail attachment from its storage
 * path.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.common.Typed;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.GoodsAttachInfo;
import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.image_loader.GoodsImageLoadTask;

import java.util.List;

public class FaceListAdapter extends BaseListAdapter<GoodsInfo>{


    public FaceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, GoodsInfo item, ViewGroup parent) {
        // With a null parent, the row root's layout_ attributes are not applied against the list.
        View view = inflater.inflate(LayoutResIds.view_face_list_item, null);
        FaceViewHolder holder = new FaceViewHolder(this);
        holder.headView = (SimpleAsyncImageView) view.findViewById(ViewIds.face_item_head);
        holder.nameView = (TextView) view.findViewById(ViewIds.face_item_name);
        holder.animationView = (TextView) view.findViewById(ViewIds.face_item_animation);
        holder.priceView = (TextView) view.findViewById(ViewIds.face_item_price);
        view.setTag(holder);
        return view;
    }

    /**
     * Expects a view made by newView, since the tag is cast to FaceViewHolder without checking.
     */
    @Override
    public void bindView(View view, int position, GoodsInfo item) {
        FaceViewHolder holder = (FaceViewHolder) view.getTag();
        holder.nameView.setText(item.getGoodsName());
        // The animation label is shown only for face type 1; any other type hides it.
        if(item.getFaceType() != 1){
            holder.animationView.setVisibility(View.GONE);
        }else{
            holder.animationView.setVisibility(View.VISIBLE);
        }
        // A zero price shows no price.
        if(item.getGoodsPrice() != 0){
            holder.priceView.setText(String.valueOf(item.getGoodsPrice()));
        }else{
            holder.priceView.setText("");
        }
        // Takes the first thumbnail attachment; a goods entry without one shows no thumbnail.
        List<GoodsAttachInfo> thumbnails = item.getAttachs().get(GoodsAttachInfo.TYPE_THUMBNAIL_IMAGE);
        GoodsAttachInfo goodsAttachInfo = (thumbnails == null || thumbnails.isEmpty()) ? null : thumbnails.get(0);
        if(goodsAttachInfo != null){
            String savePath = SdCardManager.getGoodsAttachPath(goodsAttachInfo);
            // The load task gets this adapter's name as a label, the attachment and its storage
            // path from SdCardManager.
            holder.headView.setImageLoadTask(new GoodsImageLoadTask("FaceListAdapter", goodsAttachInfo, savePath, Typed.EImageType.PNG));
        }
    }
}
