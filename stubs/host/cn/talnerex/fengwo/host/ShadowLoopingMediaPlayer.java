/*
 * Stand-in for a device's media player where a sound loops (the rings of calls): Robolectric's ShadowMediaPlayer,
 * when a looping sound ends, starts it again (which schedules the next end) and then schedules the next end once
 * more, so the pending ends double with every loop; a ring that loops for twenty seconds leaves half a million
 * messages on the main looper, which then takes minutes for each step. A player has one next end: this shadow
 * drops a pending event before it schedules the same one again. Everything else is Robolectric's. Registered
 * under shadows= in robolectric.properties.
 */
package cn.talnerex.fengwo.host;

import android.media.MediaPlayer;
import android.os.Handler;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class ShadowLoopingMediaPlayer extends ShadowMediaPlayer {

	@Override
	public void postEventDelayed(MediaEvent event, long delay) {
		try {
			Field handler = ShadowMediaPlayer.class.getDeclaredField("handler");
			handler.setAccessible(true);
			((Handler) handler.get(this)).removeMessages(MEDIA_EVENT, event);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.postEventDelayed(event, delay);
	}
}
