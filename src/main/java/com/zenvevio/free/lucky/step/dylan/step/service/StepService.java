/*
 * Keeps today's step total in currentStep and writes it to PreferenceStore after each update.
 * Sensors are chosen on a background thread started in onCreate. The hardware step counter, whose
 * reading accumulates since boot, is preferred; next comes the step detector, which reports single
 * steps; the last resort is an accelerometer-based StepCounter. A broadcast receiver watches clock
 * changes to reload the day's data, and on shutdown it saves an offset so counts carry across a
 * reboot. LocalBinder hands the instance to bound callers, who can overwrite the total with
 * setCurrentStep.
 */
package com.zenvevio.free.lucky.step.dylan.step.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.util.LogUtil;

import app.storage.PreferenceStore;
import app.pedo.core.common.module.data.store.StepDataStore;
import sensor.step.detect.StepCounter;
import sensor.step.detect.StepCountListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StepService extends Service implements SensorEventListener {

	private String logTag = "StepService";
	private LocalBinder binder = new LocalBinder();
	/**
	 * -1 means no baseline yet; the first counter reading then becomes the baseline.
	 */
	private int stepStartToday = -1;
	/**
	 * Steps already counted before the hardware counter restarted; they are added to readings
	 * taken after the restart.
	 */
	private int stepBeforeRestart = 0;
	private int currentStep;
	private StepCounter accelerometerHelper;
	/**
	 * Offset added to the accelerometer helper's raw count to give currentStep.
	 */
	private int baseStepCount;
	private BroadcastReceiver timeReceiver;
	private SensorManager sensorManager;
	private static String lastDate = "";
	/**
	 * Decides which branch onSensorChanged takes; while it is -1, no hardware step sensor is in
	 * use and an event only triggers a save.
	 */
	private static int detectorType = -1;

	private void startAccelerometer() {
		// Loaded before counting starts, so the first callback already adds the stored base.
		loadAccelerometerBase();
		accelerometerHelper = new StepCounter();
		accelerometerHelper.reset(currentStep);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		boolean accelerometerAvailable = sensorManager.registerListener(accelerometerHelper.getDetector(), accelerometer, SensorManager.SENSOR_DELAY_UI);
		accelerometerHelper.setCountListener(new StepCountListener() {
			@Override
			public void onStepCountChanged(int stepCount) {
				setStepFromRaw(stepCount);
				saveStepCount();
			}
		});
		if (accelerometerAvailable) {
			Log.v(logTag, "加速度传感器可以使用------");
		} else {
			Log.v(logTag, "加速度传感器无法使用---------");
		}
	}

	/**
	 * Tries the step counter first, then the step detector, and falls back to the accelerometer
	 * when neither exists.
	 */
	private void registerStepDetector() {
		Sensor counterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);

		if (counterSensor != null) {
			detectorType = Sensor.TYPE_STEP_COUNTER;
			Log.i(logTag, "Sensor.TYPE_STEP_COUNTER --------- Support for new calculations ");
			sensorManager.registerListener(this, counterSensor, SensorManager.SENSOR_DELAY_NORMAL);
		} else if (detectorSensor != null) {
			detectorType = Sensor.TYPE_STEP_DETECTOR;
			Log.v(logTag, "Sensor.TYPE_STEP_DETECTOR-----222");
			sensorManager.registerListener(this, detectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
		} else {
			Log.v(logTag, "Count sensor not available!");
			startAccelerometer();
		}
	}

	private void addRawStep(int rawStep) {
		currentStep += rawStep;
		LogUtil.d(logTag, "addCurrStep: curr step" + currentStep + " addRawStep:" + rawStep);
	}

	private void loadAccelerometerBase() {
		// The stored base is only restored when getInstallRawDay returns 1; otherwise
		// baseStepCount keeps its current value.
		if (StatAppUtil.getInstallRawDay() == 1) {
			baseStepCount = PreferenceStore.getInstance().getInt("step_count_add_for_accelerometer", 0);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initDailyData();
		registerTimeReceiver();
		new Thread(new Runnable() {
			@Override
			public void run() {
				initSensors();
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both the service listener and the accelerometer detector are unregistered, since either
		// one may have been registered.
		this.stopForeground(true);
		unregisterReceiver(timeReceiver);
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			if (accelerometerHelper != null) sensorManager.unregisterListener(accelerometerHelper.getDetector());
		}
		LogUtil.d("stepService关闭--");
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (detectorType) {
			case Sensor.TYPE_STEP_COUNTER:
				// The counter value is a float total since boot, truncated to int.
				updateStepCount((int) event.values[0]);
				break;
			case Sensor.TYPE_STEP_DETECTOR:
				if (event.values[0] == 1.0) {
					addRawStep(1);
				}
				break;
		}
		saveStepCount();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * The new total also becomes the accelerometer base, so later raw counts add to it: after
	 * setCurrentStep(500), a raw count of 20 gives 520.
	 */
	public void setCurrentStep(int steps) {
		this.currentStep = steps;
		saveAccelerometerBase(steps);
	}

	/**
	 * @return 获取当前格式的 年-月-日
	 */
	private String getTodayDate() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}

	private void registerTimeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SHUTDOWN);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		// TIME_TICK arrives every minute, so a new day is noticed within about a minute; the
		// screen and dialog actions reach the switch but match no case.
		filter.addAction(Intent.ACTION_TIME_TICK);
		timeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action == null || action.isEmpty())
					return;
				switch (action) {
					case Intent.ACTION_SHUTDOWN:
						Log.i(logTag, " receive ACTION_SHUTDOWN --- 关机--- 起点置 0");
						// The hardware counter restarts after a reboot, so the total is kept as an
						// offset and the baseline is set to 0 for readings after the restart.
						saveStepBeforeRestart();
						PreferenceStore.getInstance().putInt("key_step_start_today", 0);
						break;
					case Intent.ACTION_TIME_TICK:
					case Intent.ACTION_TIME_CHANGED:
					case Intent.ACTION_DATE_CHANGED:
						checkNewDay();
						break;
				}
			}
		};
		registerReceiver(timeReceiver, filter);
	}

	private void initDailyData() {
		lastDate = getTodayDate();
		currentStep = StepDataStore.getStepCount();
		if (accelerometerHelper != null) {
			accelerometerHelper.reset(currentStep);
		}
		stepStartToday = StepDataStore.getStepStartToday();
		stepBeforeRestart = StepDataStore.getStepBeforeRestart();
		// When a total exists but neither an offset nor a baseline is stored, the total is kept as
		// the offset so the next counter baseline continues from it.
		if (currentStep != 0 && stepBeforeRestart == 0 && stepStartToday == -1) {
			saveStepBeforeRestart();
		}
	}

	private void checkNewDay() {
		String hourAndMin = new SimpleDateFormat("HH:mm").format(new Date());
		// A new day is detected either during the 00:00 minute or when the date string differs
		// from the one stored at the last reload.
		if ("00:00".equals(hourAndMin) || !lastDate.equals(getTodayDate())) {
			Log.i(logTag, "isNewDay: -------- need init data again");
			initDailyData();
		}
	}

	private void saveAccelerometerBase(int stepBase) {
		this.baseStepCount = stepBase;
		PreferenceStore.getInstance().putInt("step_count_add_for_accelerometer", stepBase);
	}

	private void saveStepBeforeRestart() {
		// Only ever raises the stored offset, so an earlier, larger value is never lost.
		if (currentStep >= stepBeforeRestart) {
			stepBeforeRestart = currentStep;
			PreferenceStore.getInstance().putInt("key_step_before_restart", stepBeforeRestart);
		}
	}

	private void setStepFromRaw(int rawStep) {
		currentStep = baseStepCount + rawStep;
		LogUtil.d(logTag, "setCurrStep: curr step" + currentStep + " rawStep:" + rawStep);
	}

	private void initSensors() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The step counter and step detector sensor types exist from API level 19 (KITKAT); older
		// releases use the accelerometer directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			registerStepDetector();
		} else {
			startAccelerometer();
		}
	}

	private void saveStepCount() {
		// Caps the stored total at 999999.
		if (currentStep >= 999999) {
			currentStep = 999999;
		}
		LogUtil.e(logTag, "step count:" + currentStep);
		PreferenceStore.getInstance().putInt("key_step_count", currentStep);
	}

	/**
	 * Turns a since-boot reading into today's total. With baseline 1000, offset 0 and a reading of
	 * 1250, the total is 250. After a reboot a reading of 30 is below the baseline, so the
	 * baseline becomes 0, 250 is saved as the offset, and the total becomes 30 - 0 + 250 = 280.
	 */
	private void updateStepCount(int countSinceBoot) {
		if (stepStartToday == -1) {
			stepStartToday = countSinceBoot;
			PreferenceStore.getInstance().putInt("key_step_start_today", stepStartToday);
		} else {
			if (stepStartToday > countSinceBoot || (currentStep > countSinceBoot && stepBeforeRestart == 0)) {
				stepStartToday = 0;
				saveStepBeforeRestart();
			}
		}
		int tempStep = countSinceBoot - stepStartToday + stepBeforeRestart;
		// When the computed value would fall below the current total, the reading since the
		// baseline is added to currentStep instead.
		if (tempStep < currentStep) {
			saveStepBeforeRestart();
			currentStep = countSinceBoot - stepStartToday + currentStep;
		} else {
			currentStep = tempStep;
		}
		LogUtil.i(logTag, "updateStepCount: ---- stepStartToday = " + stepStartToday + "------ systemCount = " + countSinceBoot + " --- currentStep = " + currentStep);
	}

	public class LocalBinder extends Binder {
		public StepService getService() {
			return StepService.this;
		}
	}
}
