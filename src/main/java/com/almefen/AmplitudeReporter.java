/*
 * Polls the recorder's encoder while `recording` stays true, reports its peak amplitude to the
 * listener, and sleeps `amplitudeIntervalMs` between reports.
 */
package com.almefen;

class AmplitudeReporter implements Runnable {
    final AudioRecorder recorder;

    AmplitudeReporter(final AudioRecorder recorder1) {
        recorder = recorder1;
    }

    @Override
    public void run() {
        while (recorder.recording) {
            // Scales against 0x7fff, the largest 16-bit sample: 16384*100/32767 truncates to 50.
            int amplitude = recorder.encoder.GetMaxAmplitude() * 100 / 0x7fff;
            recorder.listener.onAmplitude(amplitude);
            try {
                Thread.sleep(recorder.amplitudeIntervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
