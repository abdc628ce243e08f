/*
 * Builds every storage path the app uses under APP_ROOT on external storage. Almost every
 * directory and file name segment is passed through encodeFileName (md5Text), so names on disk are
 * digests, not the readable words. UserDir paths also include the encoded id of the user currently
 * held by AccountManager; GlobalDir paths do not. Loading the class empties TEMP_DIR.
 * initDirectories creates the tree and the ".nomedia" marker. The delete and size helpers work on
 * plain java.io.File trees.
 */
package cn.talnerex.fengwo.service;

import android.os.Environment;
import android.text.TextUtils;

import cn.talnerex.fengwo.common.Typed.EAttachType;
import cn.talnerex.fengwo.model.GoodsAttachInfo;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.utils.Md5Utils;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public final class SdCardManager{
	
	public static final String SEPARATOR=File.separator;
	
	/**
	 * Read once when the class loads. The constants below are built from it at that moment, so
	 * assigning it later does not move them.
	 */
	public static String EXTERNAL_ROOT=Environment.getExternalStorageDirectory().getPath();
	public static final String APP_ROOT=EXTERNAL_ROOT+"/PhoneMe/";
	/**
	 * The folder name on disk is the md5Text of "temp", not "temp" itself; the same holds for the
	 * other encoded segments.
	 */
	public static final String TEMP_DIR=APP_ROOT+encodeFileName("temp")+SEPARATOR;
	public static final String DYNAMIC_EMOJI_DIR = APP_ROOT+encodeFileName("dynamic_emoji")+SEPARATOR;
	public static final String DOWNLOAD_ROOT=EXTERNAL_ROOT+"/PhoneMeDownloads/";
	
	static{
		// Runs once per class load and deletes everything inside TEMP_DIR but keeps the directory.
		// If the directory does not exist yet, nothing happens.
		clearDirectory(TEMP_DIR);
	}

	/**
	 * Each value is a fragment that starts and ends with a separator and is appended after
	 * APP_ROOT plus the encoded current user id. ROOT is just "/".
	 */
	public enum UserDir{
		ROOT("/"),
		AVATARS(SEPARATOR+encodeFileName("avatars")+SEPARATOR),

		EVENT_LOG(SEPARATOR+encodeFileName("event_log")+SEPARATOR),

		SMS(SEPARATOR+encodeFileName("sms")+SEPARATOR),
		/**
		 * Nested entries reuse SMS.value. They work because SMS is declared, and so built, before
		 * them; moving SMS lower would break them.
		 */
		SMS_IMAGE(SMS.value+encodeFileName("pic")+SEPARATOR),
		SMS_VOICE_IMAGE(SMS.value+encodeFileName("imagevoice")+SEPARATOR),
		SMS_VOICE(SMS.value+encodeFileName("voice")+SEPARATOR),
		SMS_VIDEO(SMS.value+encodeFileName("video")+SEPARATOR),
		SMS_TEXT(SMS.value+encodeFileName("txt")+SEPARATOR),
		SMS_EMOJI(SMS.value+encodeFileName("emoji")+SEPARATOR),

		PUBLIC_ACCOUNT(SEPARATOR+encodeFileName("PublishAccountMsg")+SEPARATOR),
		IMAGE_SAVE(SEPARATOR+encodeFileName("ImgSave")+SEPARATOR),
		BACKGROUND(SEPARATOR+encodeFileName("bg")+SEPARATOR),
		BG_OTHER(BACKGROUND.value+encodeFileName("other")+SEPARATOR),

		GROUP(SEPARATOR+encodeFileName("group")+SEPARATOR),
		GIF(SEPARATOR+encodeFileName("GIF")+SEPARATOR),
		
		SECRET_GARDEN(SEPARATOR+encodeFileName("secret garden")+SEPARATOR),//隐秘花园
		MY_GARDEN(SEPARATOR+encodeFileName("my garden")+SEPARATOR),//我的花园
		
		UPLOAD(SEPARATOR+encodeFileName("upload")+SEPARATOR),
		DOWNLOAD(SEPARATOR+encodeFileName("download")+SEPARATOR),
		;

		String value;
		UserDir(String value){
			this.value=value;
		}
	}

	/**
	 * Paths shared by all users, appended straight after APP_ROOT. SHAKE_IMAGE and CHANNEL sit
	 * inside FIND.
	 */
	public enum GlobalDir{
		IMAGES(SEPARATOR+encodeFileName("images")+SEPARATOR),

	    @Deprecated
		FIND(SEPARATOR+encodeFileName("find")+SEPARATOR), //不再使用
		SHAKE_IMAGE(FIND.value+encodeFileName("shake_image")+SEPARATOR),
		CHANNEL(FIND.value+encodeFileName("channel")+SEPARATOR)
		;

		String value;
		GlobalDir(String value){
			this.value=value;
		}
	}

	/**
	 * A blank path is ignored. mkdirs also creates missing parents, and its result is not checked.
	 */
	private static void ensureDir(String path){
		if(StringUtils.isBlank(path))
			return;
		File dir=new File(path);
		if(!dir.exists()||dir.isFile()){
			dir.mkdirs();
		}
	}
	/**
	 * Needs a logged-in user, since every UserDir path reads the current user id. Only loose files
	 * in FIND are removed; its subfolders SHAKE_IMAGE and CHANNEL and their contents stay.
	 */
	public static void initDirectories(){
		UserDir[] dirs=UserDir.values();
		for(UserDir dir:dirs){
			ensureDir(getUserDirPath(dir));
		}
		//FIND 目录已弃用，清掉其中的文件
		String findDir=getGlobalDirPath(GlobalDir.FIND);
		deleteFilesInDirectory(findDir);
		ensureDir(getGlobalDirPath(GlobalDir.IMAGES));
		ensureDir(DYNAMIC_EMOJI_DIR);
		ensureDir(TEMP_DIR);
		ensureDir(DOWNLOAD_ROOT);
		// ".nomedia" is the Android marker that keeps the media scanner out of APP_ROOT. A
		// directory with that name is deleted and replaced by a file, and IOException is ignored.
		try {
			File f=new File(APP_ROOT+".nomedia");
			if(f.exists()){
				if(f.isDirectory()){
					f.delete();
					f.createNewFile();
				}
			}else{
				f.createNewFile();
			}
		} catch (IOException e) {
			
		}
	}
	public static boolean isSdCardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	public static String getUserDirPath(UserDir dir){
		return getUserDirBuilder(dir).toString();
	}
	public static String getGlobalDirPath(GlobalDir dir){
		return globalDirBuilder(dir).toString();
	}
	/**
	 * For uid 42 this gives APP_ROOT + md5Text(current user id) + AVATARS fragment +
	 * md5Text("42").
	 */
	private static final StringBuilder avatarDirBuilder(int uid){
		return getUserDirBuilder(UserDir.AVATARS)
		.append(encodeFileName(String.valueOf(uid)));
	}
	public static String getAvatarPath(int uid){
		return avatarDirBuilder(uid).toString();
	}
	/**
	 * Uses the given uid where other user paths use the current user id. For uid equal to the
	 * current user it gives the same string as getAvatarPath.
	 */
	public static String getAvatarFilePath(int uid){
		StringBuilder path=new StringBuilder(APP_ROOT)
		.append(encodeFileName(String.valueOf(uid)))
		.append(UserDir.AVATARS.value)
		.append(encodeFileName(String.valueOf(uid)));
		return path.toString();
	}
	/**
	 * "_l" is appended after the encoded uid, so small and large avatars share one prefix.
	 */
	public static String getLargeAvatarPath(int uid){
		return avatarDirBuilder(uid)
		.append("_l").toString();
	}
	/**
	 * Removes both sizes; whether each delete succeeds is not reported.
	 */
	public static void deleteAvatar(int uid){
		deleteFile(getAvatarPath(uid));
		deleteFile(getLargeAvatarPath(uid));
	}

	/**
	 * emojkey是软件对emoj类别所添加的key值
	 * fileName是软件约定的emoji名称
	 * @param p emojKey和emoj文件名
	 * @return 动态emoj文件在sd卡路径,不能查看文件是否存在,需自己手动查询
	 */
	public static String getDynamicEmojiPath(NamePair p){
		// Both parts of the pair are used raw, not encoded, under "dynamic" or "static" subfolders
		// of DYNAMIC_EMOJI_DIR.
		return DYNAMIC_EMOJI_DIR+p.getFirst()+SEPARATOR+"dynamic"+SEPARATOR+p.getSecond();
	}
	/**
	 * emojkey是软件对emoj类别所添加的key值
	 * fileName是软件约定的emoji名称
	 * @param p emojKey和emoj文件名
	 * @return 静态emoj文件在sd卡路径,不能查看文件是否存在,需自己手动查询
	 */
	public static String getStaticEmojiPath(NamePair p){
		return DYNAMIC_EMOJI_DIR+p.getFirst()+SEPARATOR+"static"+SEPARATOR+p.getSecond();
	}
	
	/*
	 * 获取朋友圈的微蜜图片
	 */
	public static String getPostImagePath(HoneyPosted post , boolean isThumb){
		// The file name is the int hashCode of the built image name written in decimal, so it can
		// be negative, such as "-123".
		int hashCode = RemoteApi.buildPostedImageName(post , isThumb ? EAttachType.IMAGE_BLUR_THUMB : EAttachType.IMAGE).hashCode();
		return globalDirBuilder(GlobalDir.IMAGES).append(hashCode).toString();
	}

	/**
	 * 获取朋友圈的微蜜大图
	 */
	public static String getPostImagePath(HoneyPosted post){
		// Gives the same path as the two-argument overload with isThumb false.
		int hashCode = RemoteApi.buildPostedImageName(post, EAttachType.IMAGE).hashCode();
		return globalDirBuilder(GlobalDir.IMAGES).append(hashCode).toString();
	}
	
	/*
	 * 获取摇一摇下载图片
	 */
	public static String getShakeImagePath(String imgUrl , boolean isThumb){
		// imgUrl is appended unencoded, so it must already be a valid file-name fragment;
		// thumbnails add "_s".
		StringBuilder builder = globalDirBuilder(GlobalDir.SHAKE_IMAGE);
		builder.append(imgUrl);
		if(isThumb)
			builder.append("_s");
		return builder.toString();
	}

	/*
	 * 获取摇一摇图片目录
	 */
	public static String getShakeImageDirPath(){
		return globalDirBuilder(GlobalDir.SHAKE_IMAGE).toString();
	}
	
	/**
	 * 获取商品附件路径
	 * @param goodsAttachInfo 商品附件信息
	 */
	public static String getGoodsAttachPath(GoodsAttachInfo goodsAttachInfo) {
		//先取附件名称
		String attachName = goodsAttachInfo.getAttachName();
		
		//先取得商品ID，消除重名文件
		int goodsId = goodsAttachInfo.getGoodsId();
		
		//再把附件类型补进去，消除相同名称却不同类型的文件
		int attachType = goodsAttachInfo.getAttchType();
		
		// Goods attachments share DYNAMIC_EMOJI_DIR with emoji. For example, name "a.png", goods 7
		// and type 2 give md5Text("a.png_7_2").
		return new StringBuilder()
				.append(DYNAMIC_EMOJI_DIR)
				.append(encodeFileName(attachName + "_" + goodsId + "_" + attachType))
				.toString();
	}

	/**
	 * 获取泡点附件路径
	 */
	public static String getGoodsPath(int attachType, int attachId) {
		// Encodes "type_id"; for example type 3 and id 15 give md5Text("3_15").
		return new StringBuilder()
				.append(DYNAMIC_EMOJI_DIR)
				.append(encodeFileName(attachType + "_" + attachId))
				.toString();
	}
	
	/**
	 * 获取聊天背景路径
	 */
	public static String getChatBackgroundPath() {
		// Both background paths are fixed encoded names in the current user's BACKGROUND folder,
		// so a new file overwrites the old one at the same path.
		return getUserDirBuilder(UserDir.BACKGROUND)
				.append(encodeFileName("chat_bg"))
				.toString();
	}
	
	/**
	 * 获取空间背景路径
	 */
	public static String getZoneBackgroundPath() {
		return getUserDirBuilder(UserDir.BACKGROUND)
				.append(encodeFileName("zone_bg")).toString();
	}
	
	/**
	 * 获取空间默认背景路径
	 */
	public static String getZoneDefaultBackgroundPath() {
		return getUserDirFilePath(UserDir.BACKGROUND, "zone_default_bg_file");
	}
	
	public static String getChannelFilePath(String url , EAttachType type) {
		StringBuilder builder = globalDirBuilder(GlobalDir.CHANNEL);
		// The url is used raw, followed by the type's file suffix from getFileType().
		builder.append(url).append(type.getFileType());
		return builder.toString();
	}
	
	/**
	 * 获取gif的路径
	 * @param isThumb 是否缩略图
	 */
	public static String getGifPath(int userId, int gifId, boolean isThumb) {
		// The thumbnail suffix "_s" comes after the encoded "userId_gifId", so full and thumbnail
		// files share one prefix.
		StringBuilder buider = getUserDirBuilder(UserDir.GIF);
		buider.append(encodeFileName(userId + "_" + gifId));
		if(isThumb)
			buider.append("_s");
		return buider.toString();
	}
	
	public static String getPublicAccountPath(String accountId) {
		// accountId is appended unencoded.
		return getUserDirBuilder(UserDir.PUBLIC_ACCOUNT).append(accountId).toString();
	}
 	
	/**
	 * 删除指定文件
	 */
	public static boolean deleteFile(String filePath) {
		// Returns false for an empty path or a missing file; otherwise it returns the result of
		// File.delete.
		boolean deleteResult = false;
		if(TextUtils.isEmpty(filePath))
			return deleteResult;
		File file =  new File(filePath);
		if(file != null && file.exists())
			deleteResult = file.delete();
		return deleteResult;
	}
	
	/**
	 * 清空指定目录
	 */
	public static void clearDirectory(String dirPath){
		// Depth first: each subfolder is emptied before its own delete, because File.delete cannot
		// remove a non-empty directory. dirPath itself is kept. A null from listFiles counts as
		// empty.
		File dir = new File(dirPath);
		if(dir.exists() && dir.isDirectory()){
			File[] files = dir.listFiles();
			int length = files == null ? 0 : files.length;
			for(int i=0;i<length;i++){
				if(files[i].isDirectory()){
					clearDirectory(files[i].getAbsolutePath());
				}
				files[i].delete();
			}
		}
	}

	/**
	 * 删除指定目录下的所有文件
	 */
	public static void deleteFilesInDirectory(String dirPath){
		// Unlike clearDirectory, it removes only top-level files; subfolders and everything in
		// them remain.
		File dir = new File(dirPath);
		if(dir.exists() && dir.isDirectory()){
			File[] files = dir.listFiles();
			int length = files == null ? 0 : files.length;
			for(int i=0;i<length;i++){
				if(files[i].isDirectory()){
					continue;
				}
				files[i].delete();
			}
		}
	}

	public static String getUserDirFilePath(UserDir dir,String fileName){
		return getUserDirBuilder(dir).append(encodeFileName(fileName)).toString();
	}
	
	/**
	 * Returns a new builder on each call, so callers can append without affecting others.
	 * getUserInfo() must return a user here, or this throws.
	 */
	private static StringBuilder getUserDirBuilder(UserDir dir){
		String path=new StringBuilder(APP_ROOT)
		.append(encodeFileName(String.valueOf(AccountManager.getInstance().getUserInfo().getUserId())))
		.append(dir.value).toString();

		return new StringBuilder(path);
	}
	
	/**
	 * Also a new builder per call, with no user id in the path.
	 */
	private static StringBuilder globalDirBuilder(GlobalDir dir){
		StringBuilder builder=new StringBuilder(APP_ROOT)
		.append(dir.value);
		return builder;
	}
	/**
	 * The same input always gives the same name, which is why paths can be rebuilt later without
	 * being stored.
	 */
	public static String encodeFileName(String fileName){
		return Md5Utils.md5Text(fileName);
	}
	
	/**
	 * Recursive. A directory adds its children's sizes plus its own length(), and a null array, as
	 * from an unreadable folder, adds 0.
	 */
	public static long getDirSize(File[] files){
        long size = 0;
        if(files != null){
        	for(int i=0; i<files.length; i++){
	    		File file = files[i];
	    		if(file.isFile()){
	    			size += file.length();
	    		}else{
	    			File[] tempFiles = file.listFiles();
	    			size += getDirSize(tempFiles);
	    			size += file.length();
	    		}
        	}
        }
        return size;
    }
	
	/**
	 * The unit index is floor(log base 1024 of the size). For 1536 that is 1, and 1536 / 1024
	 * gives "1.5K"; 1023 gives "1023B". Sizes of 0 or less return "0" with no unit.
	 */
	public static String formatFileSize(long fileS) {// 转换文件大小
		String result;
        if(fileS <= 0L){
        	result = "0";
        }else{
        	String[] units = {"B", "K", "M", "G", "T"};
            int index = (int) (Math.log10(fileS)/Math.log10(1024));
            result = new DecimalFormat("###0.#").format(fileS/ Math.pow(1024, index)) + units[index];
        }
        return result;
	}
}
