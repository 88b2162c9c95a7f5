/*
 * Robolectric tests for the game framework. They cover NetworkConnector against a local HTTP
 * server, the handling of the accelerometer listener across resume and pause, GL views loading
 * their XML from attributes, the fade in, text bitmap heights, renderer projection and queued
 * object changes, and FPSTimer's pacing.
 */
package com.weldetec.gameframeworkseaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;

import com.gldevice.GlDevice;
import com.sun.net.httpserver.HttpServer;
import com.telrorix.GameHost;
import com.telrorix.sdsaicheActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	/**
	 * Binds to the loopback address on port 0, so the system picks a free port, and answers every
	 * path with status 200 and the given body in UTF-8.
	 */
	private static HttpServer serve(String body) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	private static String url(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@Test
	public void networkConnectorReadsANumberAndAText() throws Exception {
		// The body "4\n2" must come back as the integer 42 and the string "42", with its two lines
		// joined.
		HttpServer server = serve("4\n2");
		try {
			NetworkConnector connector = new NetworkConnector();
			assertTrue(connector.GetIntegerFromUrl(url(server)));
			assertEquals(42, (int) connector.getReceivedInteger());
			assertTrue(connector.GetStringFromUrl(url(server)));
			assertEquals("42", connector.getReceivedString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void networkConnectorFailsOnABodyThatIsNoNumberOrNoServer() throws Exception {
		HttpServer server = serve("many");
		NetworkConnector connector = new NetworkConnector();
		try {
			assertFalse(connector.GetIntegerFromUrl(url(server)));
			// A body that is no number yields false and -1.
			assertEquals(-1, (int) connector.getReceivedInteger());
		} finally {
			server.stop(0);
		}
		// The server is stopped by now, so this request fails and must leave an empty string.
		assertFalse(connector.GetStringFromUrl(url(server)));
		assertEquals("", connector.getReceivedString());
	}

	@Test
	public void accelerometerListenerIsRegisteredAndHandedToTheViewOnResume() {
		Context context = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

		ActivityController<sdsaicheActivity> controller = Robolectric.buildActivity(sdsaicheActivity.class).create();
		sdsaicheActivity activity = controller.get();
		// Turning the accelerometer on before start must register the shared static listener.
		activity.useAccelerometer(true);
		assertTrue(shadowSensors.hasListener(MainActivity.sensorEventListener));

		AccelerometerEventListener first = MainActivity.sensorEventListener;
		// Resume must swap in a new listener, unregister the first one and hand the new one to the
		// current GL view.
		controller.start().resume();
		AccelerometerEventListener listener = MainActivity.sensorEventListener;
		assertTrue(shadowSensors.hasListener(listener));
		assertFalse(shadowSensors.hasListener(first));
		assertSame(listener, ((GlViewAbstract) activity.currentView).sensorEventListener);
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 1f, 2f, 9.8f }).build());
		// The listener keeps the last event's values, so index 2 reads 9.8.
		assertEquals(9.8f, listener.getValues()[2], 0f);
		controller.pause();
		assertFalse(shadowSensors.hasListener(listener));

		// a menu is no GL view: resuming on it keeps the listener to itself
		GameHost host = new GameHost();
		// Skips the intro to reach a menu layout, which is not a GL view, and checks that a resume
		// still registers the listener.
		host.skipIntro(ViewAbstractRelativeLayout.class);
		host.activity.useAccelerometer(true);
		host.controller.pause().resume();
		assertTrue(shadowSensors.hasListener(MainActivity.sensorEventListener));
		host.stop();
	}

	@Test
	public void glViewFromAttributesLoadsItsXml() {
		Context context = RuntimeEnvironment.getApplication();
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(com.prilalia.hanghaiyxc.R.attr.xmlToLoad, "view_game").build();
		// Building from attributes must load the named XML: view_game brings its music id and 8
		// sounds.
		GlViewAbstract view = new GlViewAbstract(context, attrs);
		view.setRenderer(new GlViewRenderer());
		assertEquals(com.prilalia.hanghaiyxc.R.raw.music_game, view.getMusicId());
		assertEquals(8, view.soundMan.getSoundCount());

		attrs = Robolectric.buildAttributeSet()
				.addAttribute(com.prilalia.hanghaiyxc.R.attr.xmlToLoad, "view_start").build();
		view = new GlViewAbstract(context, attrs);
		view.setRenderer(new GlViewRenderer());
		// view_start must yield two GL objects spread over two layers.
		assertEquals(2, view.getRenderer().getAllGlObjects().size());
		assertEquals(2, view.glObjectLayers.size());
	}

	@Test
	public void fadeInStartsDarkAfterTheViewHasRunAWhile() {
		Context context = RuntimeEnvironment.getApplication();
		GlViewFadingClickable view = new GlViewFadingClickable(context);
		// After the view has worked for 40 cycles, restarting the start animation and running 10
		// cycles must leave the first object's first colour component at 0, dark as a new fade in
		// would be.
		view.setDurationTimes(35, 35, 70);
		view.initViewFromXML(context.getResources().getXml(R.xml.view_start));
		GlDevice.attach(view.getRenderer(), 480, 800);
		view.setViewStatus(GlViewAbstract.VIEW_STATE_WORKING);
		view.doAllActions(40);
		view.setViewStatus(GlViewAbstract.VIEW_STATE_START_ANIMATION);
		view.doAllActions(10);
		assertEquals(GlViewAbstract.VIEW_STATE_START_ANIMATION, view.getViewStatus());
		assertEquals(0f, view.glObjects.get(0).color[0], 0f);
	}

	@Test
	public void textWithAnEmptyRowIsRendered() {
		GlObjectText text = new GlObjectText();
		text.setFont(Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888), 32, 64);
		text.setText("Sea\n\nEmpire\n");
		// "Sea\n\nEmpire\n" counts as four rows, the empty one included, so 4 times the 64-pixel
		// row height gives 256; empty text still takes one row of 64.
		assertEquals(256, text.getDstBitmap().getHeight());
		text.setText("");
		assertEquals(64, text.getDstBitmap().getHeight());
	}

	@Test
	public void rendererProjectsAndAppliesQueuedAddsAndRemoves() {
		List<String> calls = new ArrayList<>();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					// The proxy records each GL call by name, adding the mode argument to
					// glMatrixMode, so the order of calls can be checked.
					calls.add(method.getName() + (method.getName().equals("glMatrixMode") ? args[0] : ""));
					return null;
				});
		GlViewRenderer renderer = new GlViewRenderer();
		renderer.setBitmaps(new ArrayList<>());
		renderer.setObjects(new ArrayList<>(), new ArrayList<>());
		renderer.onSurfaceChanged(gl, 480, 800);
		int ortho = calls.indexOf("glOrthof");
		// The projection mode must be selected before glOrthof and the modelview mode after it.
		assertTrue(calls.indexOf("glMatrixMode" + GL10.GL_PROJECTION) < ortho);
		assertTrue(calls.indexOf("glMatrixMode" + GL10.GL_MODELVIEW) > ortho);

		GlDevice.attach(renderer, 480, 800);
		GlObjectBitmap shortLived = new GlObjectBitmap(), removedTwice = new GlObjectBitmap();
		shortLived.setVisible(false);
		removedTwice.setVisible(false);
		// An object added and removed before any frame must never appear, while the other object
		// is applied on the next frame.
		renderer.addGlObject(shortLived, 1);
		renderer.removeGlObject(shortLived);
		renderer.addGlObject(removedTwice, 1);
		renderer.onDrawFrame(GlDevice.GL);
		assertEquals(1, renderer.getAllGlObjects().size());
		renderer.removeGlObject(removedTwice);
		// Removing the same object twice must leave the renderer empty, without error.
		renderer.removeGlObject(removedTwice);
		renderer.onDrawFrame(GlDevice.GL);
		assertTrue(renderer.getAllGlObjects().isEmpty());
	}

	@Test
	public void fpsTimerElapsesOncePerFramePeriodAndSleepsBetween() {
		// At 25 frames per second the period is 40 ms, so about 10 frames fit in 400 ms; the
		// bounds 5 to 11 allow for timing jitter. Each call that is not a frame sleeps at least 1
		// ms, which keeps the number of calls under 450.
		FPSTimer timer = new FPSTimer(25);
		long end = System.currentTimeMillis() + 400;
		int frames = 0, calls = 0;
		while (System.currentTimeMillis() < end) {
			calls++;
			if (timer.elapsed())
				frames++;
		}
		assertTrue("frames " + frames, frames >= 5 && frames <= 11);
		assertTrue("calls " + calls, calls < 450);
	}
}
