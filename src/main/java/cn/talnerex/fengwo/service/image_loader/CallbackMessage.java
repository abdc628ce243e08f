/*
 * Pairs a load callback with the arguments for one ResultHandler message.
 */
package cn.talnerex.fengwo.service.image_loader;

class CallbackMessage<DATA>{
	final ImageLoadCallback<?> listener;
	final DATA[] args;
	CallbackMessage(ImageLoadCallback<?> mListener, DATA... parameters){
		listener = mListener;
		args = parameters;
	}
}
