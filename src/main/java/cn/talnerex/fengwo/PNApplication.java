/*
 * Application subclass that stores itself in a static field as the shared context, works out which
 * process it is running in, and sets up services for that process. The process named
 * cn.talnerex.fengwo.Activity, type 1, calls e and initializes ImageLoader with a capped memory
 * cache and an unlimited disk cache; other processes except type 3 call com.baidu.a.a.f.a instead.
 * onLowMemory clears caches only in type 1.
 */
package cn.talnerex.fengwo;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.image_loader.NetworkImageDownloader;
import cn.talnerex.fengwo.utils.DeviceUtils;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mobstat.e;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class PNApplication extends FrontiaApplication
{
  /**
   * Set by the constructor; getAppContext returns null before then.
   */
  private static PNApplication instance;
  private static int processType = -1;

  public PNApplication()
  {
    instance = this;
  }

  public static Context getAppContext()
  {
    return instance;
  }

  // 1 = main process, 2 = remote process, 3 = media process
  public static int getProcessType()
  {
    // An unmatched name leaves -1, so the lookup repeats on each call and onCreate takes the else
    // branch.
    if (processType == -1)
    {
      String str = DeviceUtils.getCurrentProcessName(getAppContext());
      if ("cn.talnerex.fengwo.Activity".equals(str))
        processType = 1;
      else if ("cn.talnerex.fengwo.Activity:remote".equals(str))
        processType = 2;
      else if ("cn.talnerex.fengwo.Activity:media".equals(str))
        processType = 3;
    }
    return processType;
  }

  public static void logEvent(String eventId, String label)
  {
    e.a(getAppContext(), eventId, label);
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    if (getProcessType() == 1)
    {
      e.a("YOUR_MOBSTAT_APP_KEY");
      e.a(this, String.valueOf(DeviceUtils.getChannel()), true);
      a(this);
      ImageLoaderConfiguration.Builder localBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
      localBuilder.denyCacheImageMultipleSizesInMemory();
      localBuilder.defaultDisplayImageOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).build());
      int i = 4;
      int j = 1024 * 1024;
      // An eighth of the memory class in megabytes, capped at 4: a class of 24 gives 3 MB, one of
      // 64 gives 8, capped to 4 MB.
      int k = ((ActivityManager)getAppContext().getSystemService("activity")).getMemoryClass() / 8;
      if (k <= 4)
        i = k;
      localBuilder.memoryCacheSize(i * j);
      // Files are named from the URI's hash code, in the IMAGES directory, with no reserve
      // directory.
      localBuilder.diskCache(new UnlimitedDiskCache(new File(SdCardManager.getGlobalDirPath(SdCardManager.GlobalDir.IMAGES)), null, new HashCodeFileNameGenerator()));
      localBuilder.imageDownloader(new NetworkImageDownloader(this));
      ImageLoader.getInstance().init(localBuilder.build());
    }
    else if (getProcessType() != 3)
    {
      com.baidu.a.a.f.a(getAppContext(), false);
    }
  }

  @Override
  public void onLowMemory()
  {
    if (getProcessType() == 1)
    {
      CacheManager.getInstance().clearAll();
      ImageLoader.getInstance().clearMemoryCache();
    }
    super.onLowMemory();
  }
}
