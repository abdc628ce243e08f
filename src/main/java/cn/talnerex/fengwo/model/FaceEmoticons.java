/*
 * Maps chat emoticons between their text codes and drawables through three parallel static arrays:
 * faceNames, small faceResIds and large largeFaceResIds. Each array holds 60 entries, and index i
 * in each refers to the same face. Inserting, removing or reordering an entry in one array without
 * the others shifts every later face out of step. buildFaceSpan turns an index into a
 * SpannableString whose text is the code and whose image is the large drawable, loaded through the
 * application context's resources. The getters return the arrays themselves, so a write by any
 * caller changes the shared state for all.
 */
package cn.talnerex.fengwo.model;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.PNApplication;

/**
 * 表情管理工具类
 */
public class FaceEmoticons {
	/** 表情替代字符 **/
	private static final String[] faceNames = { "/微笑", "/呲牙", "/大笑", "/流泪", "/法克",
			"/咆哮", "/衰人", "/可怜", "/委屈", "/鄙视", "/尴尬", "/牛X", "/欢呼", "/很吊", "/色色",
			"/猥琐", "/鼻孔", "/恶魔", "/奋斗", "/疑问", "/呕吐", "/威胁", "/大哭", "/眨眼", "/惊恐",
			"/偷笑", "/敲打", "/有钱", "/狂汗", "/闭嘴", "/再见", "/很晕", "/抓狂", "/石化", "/亲亲",
			"/哼哼", "/流汗", "/太囧", "/别扭", "/鬼脸", "/鼻涕", "/睡着", "/猪头", "/切~", "/憋笑",
			"/羞死", "/得意", "/卖萌", "/无奈", "/白眼", "/无聊", "/抽搐", "/怀疑", "/心碎", "/困困",
			"/阴险", "/愤怒", "/好怕", "/额~", "/黑线" };
	/** 小表情资源id **/
	private static final Integer[] faceResIds = {
			DrawableIds.face_weixiao, DrawableIds.face_ciya,
			DrawableIds.face_daxiao, DrawableIds.face_leiniu,
			DrawableIds.face_fuck, DrawableIds.face_paoxiao,
			DrawableIds.face_shuairen, DrawableIds.face_kelian,
			DrawableIds.face_weiqu, DrawableIds.face_bishi,
			DrawableIds.face_ganga, DrawableIds.face_niux,
			DrawableIds.face_huanhu, DrawableIds.face_gaofushuai,
			DrawableIds.face_sese, DrawableIds.face_weisuo,
			DrawableIds.face_wabikong, DrawableIds.face_emo,
			DrawableIds.face_fendou, DrawableIds.face_yiwen,
			DrawableIds.face_outu, DrawableIds.face_weixie,
			DrawableIds.face_daku, DrawableIds.face_zhayan,
			DrawableIds.face_jingkong, DrawableIds.face_touxiao,
			DrawableIds.face_qiaoda, DrawableIds.face_youqian,
			DrawableIds.face_lenghan, DrawableIds.face_bizui,
			DrawableIds.face_zaijian, DrawableIds.face_yun,
			DrawableIds.face_zhuakuang, DrawableIds.face_shihua,
			DrawableIds.face_qinqin, DrawableIds.face_hengheng,
			DrawableIds.face_han, DrawableIds.face_taijiong,
			DrawableIds.face_bukaixin, DrawableIds.face_guilian,
			DrawableIds.face_bitichong, DrawableIds.face_shuizhaole,
			DrawableIds.face_zhutou, DrawableIds.face_qie,
			DrawableIds.face_biexiao, DrawableIds.face_xiusile,
			DrawableIds.face_deyi, DrawableIds.face_maimeng,
			DrawableIds.face_wunai, DrawableIds.face_baiyan,
			DrawableIds.face_wuliao, DrawableIds.face_chouchu,
			DrawableIds.face_huaiyi, DrawableIds.face_xinsui,
			DrawableIds.face_kun, DrawableIds.face_yinxian,
			DrawableIds.face_fennu, DrawableIds.face_haopapa,
			DrawableIds.face_e, DrawableIds.face_heixian, };
	/** 大表情资源 **/
	private static final Integer[] largeFaceResIds = {
			DrawableIds.face_b_weixiao, DrawableIds.face_b_ciya,
			DrawableIds.face_b_daxiao, DrawableIds.face_b_leiniu,
			DrawableIds.face_b_fuck, DrawableIds.face_b_paoxiao,
			DrawableIds.face_b_shuairen, DrawableIds.face_b_kelian,
			DrawableIds.face_b_weiqu, DrawableIds.face_b_bishi,
			DrawableIds.face_b_ganga, DrawableIds.face_b_niux,
			DrawableIds.face_b_huanhu, DrawableIds.face_b_gaofushuai,
			DrawableIds.face_b_sese, DrawableIds.face_b_weisuo,
			DrawableIds.face_b_wabikong, DrawableIds.face_b_emo,
			DrawableIds.face_b_fendou, DrawableIds.face_b_yiwen,
			DrawableIds.face_b_outu, DrawableIds.face_b_weixie,
			DrawableIds.face_b_daku, DrawableIds.face_b_zhayan,
			DrawableIds.face_b_jingkong, DrawableIds.face_b_touxiao,
			DrawableIds.face_b_qiaoda, DrawableIds.face_b_youqian,
			DrawableIds.face_b_lenghan, DrawableIds.face_b_bizui,
			DrawableIds.face_b_zaijian, DrawableIds.face_b_yun,
			DrawableIds.face_b_zhuakuang, DrawableIds.face_b_shihua,
			DrawableIds.face_b_qinqin, DrawableIds.face_b_hengheng,
			DrawableIds.face_b_han, DrawableIds.face_b_taijiong,
			DrawableIds.face_b_bukaixin, DrawableIds.face_b_guilian,
			DrawableIds.face_b_bitichong, DrawableIds.face_b_shuizhaole,
			DrawableIds.face_b_zhutou, DrawableIds.face_b_qie,
			DrawableIds.face_b_biexiao, DrawableIds.face_b_xiusile,
			DrawableIds.face_b_deyi, DrawableIds.face_b_maimeng,
			DrawableIds.face_b_wunai, DrawableIds.face_b_baiyan,
			DrawableIds.face_b_wuliao, DrawableIds.face_b_chouchu,
			DrawableIds.face_b_huaiyi, DrawableIds.face_b_xinsui,
			DrawableIds.face_b_kun, DrawableIds.face_b_yinxian,
			DrawableIds.face_b_fennu, DrawableIds.face_b_haopapa,
			DrawableIds.face_b_e, DrawableIds.face_b_heixian, };

	/**
	 * 获取表情资源
	 */
	public static Integer[] getLargeFaceResIds() {
		// Returns the shared static array, not a copy; writing into it changes which drawable
		// buildFaceSpan shows for that index everywhere.
		return largeFaceResIds;
	}

	/**
	 * 解析表情
	 */
	public static SpannableString buildFaceSpan(int index) {
		// index must lie in 0..59; any other value throws ArrayIndexOutOfBoundsException here,
		// before any resource is loaded. Example: index 0 yields the first code's text drawn as
		// the first large face.
		String content = faceNames[index];
		SpannableString spannableString = new SpannableString(content);
		// Resources come from the application-wide context, so callers need not pass a Context.
		Resources res = PNApplication.getAppContext().getResources();
		// Draws from the large array, not faceResIds, so the span shows the large face, and at the
		// same index as the text code.
		Drawable drawable = res.getDrawable(getLargeFaceResIds()[index]);
		// ImageSpan draws within the drawable's bounds; setting them to the intrinsic pixel size
		// means the image is not scaled to the text's line height.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(drawable);
		// The span covers the whole code text, so the image stands in for all its characters;
		// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
		spannableString.setSpan(span, 0, content.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * Shared array, not a copy; its order defines the index that buildFaceSpan and both resource
	 * arrays use.
	 */
	public static String[] getFaceNames() {
		return faceNames;
	}

	/**
	 * Small-face resources in the same order as getFaceNames; buildFaceSpan itself draws from the
	 * large array instead.
	 */
	public static Integer[] getFaceResIds() {
		return faceResIds;
	}
}
