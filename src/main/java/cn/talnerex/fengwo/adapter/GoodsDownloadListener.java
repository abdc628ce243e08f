/*
 * Passes progress and failure from one large goods-image download to a ProgressWheel obtained
 * through get(). Each callback acts only when the wheel is still available and its tag equals the
 * string the callback received; a recycled cell may have retagged its wheel. Changes are posted as
 * Runnables so they run on the wheel's thread.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.listeners.AbstractDataListener;
import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;

class GoodsDownloadListener extends AbstractDataListener<ProgressWheel> {
	
	final GoodsImageAdapter         owner;

	GoodsDownloadListener(GoodsImageAdapter owner, ProgressWheel param) {
			super(param);
			this.owner = owner;
		}
	

	@Override
	public void onDownloadError(String url, HttpUtils$HttpErrorType errorType) {
		final ProgressWheel   wheel =  get();
		if ( wheel != null  && url.equals(wheel.getTag())  ) {
			wheel.post(new HideWheelOnError(this, wheel));
		}
		
	}
	
	@Override
	public void onStatus(String tag, int statusCode, String content) {
		final ProgressWheel   wheel =  get();
		if ( wheel != null  && content.equals(wheel.getTag())  ) {
			wheel.post(new HideWheelOnFailure(this, wheel));
		}
	}
	
	@Override
	public void onDownloadProgress(final String url, int totalLength,
			int downloadedLength, final int percent) {
		final ProgressWheel   wheel =  get();
		if ( wheel != null  && url.equals(wheel.getTag())  )  {
			// The raw percent is passed on; UpdateWheelProgress converts it for the wheel.
			wheel.post(new UpdateWheelProgress(this, wheel, percent));
		}
	}
}
