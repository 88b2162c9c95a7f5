package com.weldetec.gameframeworkseaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;

import com.sun.net.httpserver.HttpServer;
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
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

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
			assertEquals(-1, (int) connector.getReceivedInteger());
		} finally {
			server.stop(0);
		}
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
		activity.useAccelerometer(true);
		assertTrue(shadowSensors.hasListener(MainActivity.sensorEventListener));

		controller.start().resume();
		AccelerometerEventListener listener = MainActivity.sensorEventListener;
		assertTrue(shadowSensors.hasListener(listener));
		assertSame(listener, ((GlViewAbstract) activity.currentView).sensorEventListener);
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 1f, 2f, 9.8f }).build());
		assertEquals(9.8f, listener.getValues()[2], 0f);
		controller.pause();
		assertFalse(shadowSensors.hasListener(listener));
	}

	@Test
	public void glViewFromAttributesLoadsItsXml() {
		Context context = RuntimeEnvironment.getApplication();
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(com.prilalia.hanghaiyxc.R.attr.xmlToLoad, "view_game").build();
		GlViewAbstract view = new GlViewAbstract(context, attrs);
		view.setRenderer(new GlViewRenderer());
		assertEquals(com.prilalia.hanghaiyxc.R.raw.music_game, view.getMusicId());
		assertEquals(8, view.soundMan.getSoundCount());
	}

	@Test
	public void fpsTimerElapsesOncePerFramePeriodAndSleepsBetween() {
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
