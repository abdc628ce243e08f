/*
 * Checks that when HttpNetCenter's serial queue overflows, a dropped request's URL can be
 * requested again. A local server holds the /hold request until released, so later tasks pile up
 * behind it. Once the first waiting task's listener gets null, the server is released, and the
 * same URL must then come back as "ok".
 */
package cn.talnerex.fengwo.service.http;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talnerex.fengwo.service.CacheCleaner;

/** The serial request queue, as RemoteApi uses it: merged URLs, one request at a time. */
@RunWith(RobolectricTestRunner.class)
public class HttpNetCenterTest {

	@Test
	public void aRequestDroppedFromAFullQueueLeavesItsUrlFree() throws Exception {
		// Port 0 lets the system pick a free port; the fengwo.api.address property can override
		// the bind address.
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName(System.getProperty("fengwo.api.address", "127.0.0.1")));
		final CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
		Thread serving = new Thread(() -> {
			try {
				while (true) {
					try (Socket socket = server.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
						String request = in.readLine();
						// Skips the header lines up to the blank line that ends them; only the
						// request line is kept for the path check.
						for (String line = request; line != null && !line.isEmpty(); line = in.readLine()) {
						}
						// Waiting here keeps the single serving thread busy, so no other request
						// is answered until release is counted down.
						if (request.contains("/hold")) {
							held.countDown();
							release.await();
						}
						OutputStream out = socket.getOutputStream();
						out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes("UTF-8"));
						out.flush();
					}
				}
			} catch (Exception closed) {
			}
		});
		// The accept loop never ends by itself; closing the server makes accept throw, and daemon
		// status keeps the thread from holding the JVM open.
		serving.setDaemon(true);
		serving.start();
		String base = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/";
		HttpNetCenter center = HttpNetCenter.getInstance();
		center.setMergeEnabled(true);
		try {
			center.enqueueTask(get(base + "hold", new ArrayBlockingQueue<String>(1)));
			held.await(20, TimeUnit.SECONDS);
			// the server is slow: the queue fills until the first waiting request is dropped
			BlockingQueue<String> first = new ArrayBlockingQueue<String>(1);
			center.enqueueTask(get(base + "first", first));
			// Each URL differs, so with merging on none joins an earlier task; the loop stops once
			// first's listener fires.
			for (int i = 0; first.isEmpty(); i++) {
				center.enqueueTask(get(base + "next" + i, new ArrayBlockingQueue<String>(1)));
			}
			assertEquals("dropped", first.take());
			release.countDown();
			BlockingQueue<String> again = new ArrayBlockingQueue<String>(1);
			center.enqueueTask(get(base + "first", again));
			assertEquals("ok", again.poll(30, TimeUnit.SECONDS));
		} finally {
			// Counting down again at zero does nothing, and it frees the serving thread if an
			// assertion failed first.
			release.countDown();
			server.close();
		}
	}

	private static HttpTask get(String url, final BlockingQueue<String> results) {
		HttpTask task = CacheCleaner.getInstance().obtainTask();
		task.setRequestType(RequestType.GET);
		task.setBatched(true);
		task.setUrl(url);
		// ArrayBlockingQueue rejects null, so a null result is offered as "dropped".
		task.setListener(result -> results.offer(result == null ? "dropped" : result));
		return task;
	}
}
