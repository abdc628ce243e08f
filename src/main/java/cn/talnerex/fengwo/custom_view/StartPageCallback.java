/*
 * Handles a text reply that carries a numeric start-page token. When the token differs from the
 * stored start_page_token and no download is running, it calls SplashView.downloadGuidePic on the
 * callback's own thread. That call receives the old and new tokens, a screen type and a guidePic
 * folder under the app's files directory. A reply state of 0 stores the returned token along with
 * its begin and end times.
 */
package cn.talnerex.fengwo.custom_view;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.http.HttpStringListener;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONObject;

class StartPageCallback implements  HttpStringListener{
    final SplashView view;

    StartPageCallback(SplashView view)
    {
        this.view = view;
    }

    public void onString(String result)
    {
        if (!StringUtils.isBlank(result))
        {
            // Integer.valueOf throws on non-numeric text, so such a reply is ignored.
            int token;
            try{
                token = Integer.valueOf(result.trim());
            }catch (NumberFormatException e){
                return;
            }
            // A density of 320 dpi selects screen type 0; every other density selects 1.
            int screenType = DeviceUtils.getDensityDpi() == 320 ? 0 : 1;
            // With no stored token, the default 0 is compared.
            int oldToken = SettingsManager.getInstance().getMainStore().getInt("start_page_token", 0);
            if (oldToken != token){
                String savePicPath = PNApplication.getAppContext().getFilesDir().getPath() + "/guidePic";
                if (!SplashView.isDownloading){
                    JSONObject object = SplashView.downloadGuidePic(oldToken, 1, 1, screenType, savePicPath, PNApplication.getAppContext(), token);
                    try{
                        // A null reply or a missing key throws here and is swallowed by the catch
                        // below, so nothing is stored.
                        int recentToken = object.getInt("token");
                        int state = object.getInt("state");
                        // A failed fetch (state -1 or -2) leaves the stored token and window
                        // unchanged, so the fetch is tried again on the next callback.
                        if (state == 0){
                            String startTime = object.getString("begin_dt");
                            String endTime = object.getString("end_dt");
                            // The token stored is the one returned, which need not equal the token
                            // received.
                            SettingsManager.getInstance().getMainStore().put("start_page_token", Integer.valueOf(recentToken));
                            SettingsManager.getInstance().getMainStore().put("start_page_start_time", startTime);
                            SettingsManager.getInstance().getMainStore().put("start_page_end_time", endTime);
                        }
                    }catch (Exception e){}
                }
            }
        }
    }
}
