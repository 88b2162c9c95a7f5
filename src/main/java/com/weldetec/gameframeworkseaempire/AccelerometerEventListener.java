package com.weldetec.gameframeworkseaempire;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Listener that MainActivity registers for the accelerometer; it keeps the latest reading.
 */
public class AccelerometerEventListener implements SensorEventListener {
	private float[] values = new float[3];

	public float[] getValues() {
		return values;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A new array replaces the old one, so an array a caller already got from getValues keeps
		// its reading.
		values = event.values.clone();
	}
}
