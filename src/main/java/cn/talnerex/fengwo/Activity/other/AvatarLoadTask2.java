/*
 * Downloads an avatar image from a URL off the UI thread and, back on the UI thread, stores it,
 * saves it and shows it round on CompleteUserDetailAct.
 */
package cn.talnerex.fengwo.Activity.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tinkling.support.graphics.RoundedDrawable;

import java.net.URL;
import java.net.URLConnection;

class AvatarLoadTask2 extends AsyncTask<String, String, Bitmap>
{
    final CompleteUserDetailAct activity;
    
    AvatarLoadTask2(CompleteUserDetailAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    protected final Bitmap doInBackground(String... strings)
    {
        return decodeBitmap(strings);
    }
    
    @Override
    protected final void onPostExecute(Bitmap bitmap)
    {
        applyAvatar(bitmap);
    }
    
    /**
     * Only the first string is used; it is read before the try, so an empty argument list throws
     * rather than yielding null.
     */
    protected Bitmap decodeBitmap(String... strings)
    {
        Bitmap result = null;
        String uri = strings[0];
        try {
            URL url = new URL(uri);
            URLConnection connection = url.openConnection();
            result = BitmapFactory.decodeStream(connection.getInputStream());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    protected void applyAvatar(Bitmap result)
    {
        if (result != null) {
            // Set first because both the save call and the drawable read this field.
            activity.avatarBitmap = result;
            activity.avatarPath = activity.saveAvatarBitmap
                    (activity.avatarBitmap);
            RoundedDrawable drawable = RoundedDrawable.fromBitmap
                    (activity.avatarBitmap);
            // a huge radius makes the avatar fully round
            drawable.setCornerRadius(2.1474836E9F);
            activity.avatarView.setImageDrawable(drawable);
            // Called last, after avatarPath and the avatar view have been updated.
            activity.updateOkButtonState();
        }
    }
}
