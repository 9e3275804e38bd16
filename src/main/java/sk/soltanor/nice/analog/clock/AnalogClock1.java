/*
 * Draws an analog clock from drawables and keeps its hands moving. Two Runnables share one
 * Handler: secondTicker reads the time, computes hand progress and the second-hand angle and
 * redraws, while minuteTicker sends date and time strings to the host ShowClock when the minute
 * changes. A time broadcast receiver is registered on attach and removed, with both tickers, on
 * detach. onMeasure reads the dial's intrinsic size, onSizeChanged turns the given size into a
 * scale and hand bounds, and onDraw scales the canvas and rotates each hand about the center.
 */
package sk.soltanor.nice.analog.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalogClock1 extends View
{
	int hourOffset=0;
	/**
	 * 0 hides the second hand and redraws only on minute change; 1000 makes the hand jump whole
	 * seconds; other values sweep it, repainting every that many ms.
	 */
	int tickInterval=50; // Second tick interval in ms
	boolean alarmEnabled=false;
	long lastUpdate=0;
	
	/**
	 * 99 matches no minute, so the first minuteTicker run always sets the date and time text.
	 */
	private int lastMinute=99;
	
	private boolean timeUpdated, secondsReady=false, scaled=false;
	private float scale;
	
	private float minuteProgress, hourProgress;
	private int hours, minutes, seconds, millis, centerY;
	
	private boolean registered;
	private final Handler handler = new Handler();
	
	private Context context;
	private int width;
	private int height;
	private Calendar calendar;
	private int centerX;

	Drawable dialDrawable, hourDrawable;
	Drawable minuteDrawable;
	Drawable secondDrawable, alarmDrawable;
	Drawable centerDrawable;
	
	public AnalogClock1(Context context)
	{
		this(context, null);
	}

	public AnalogClock1(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AnalogClock1(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		this.context=context;
		calendar = Calendar.getInstance();
		calendar.setTime(new Date());
        dialDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.clock_dial5, null);
		
		hourDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.clock_hour, null);
		minuteDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.clock_minute, null);
		secondDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.clockgoog_minute, null);
		centerDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.clockgoog_minute2, null);
		alarmDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.alarm_minute, null);
	}

	private void updateTime() 
	{
		calendar.setTime(new Date());	
		
		int second=calendar.get(Calendar.SECOND);
		int minute=calendar.get(Calendar.MINUTE);
		int hour=calendar.get(Calendar.HOUR_OF_DAY);
		// Progress values are fractional and on a 24-hour count: at 15:30:30 minuteProgress is
		// 30.5 and hourProgress about 15.508.
		minuteProgress=minute+((float)second/60);
		hourProgress=hour +(minuteProgress/60);
		
		timeUpdated = true;
	}
	
	private float alarmAngle=0;
	/**
	 * Turns minutes since midnight into an hour-hand angle of 30 degrees per hour and stores it
	 * for onDraw. 1170 (19:30) folds to 450, giving 7.5 * 30 = 225 degrees. Only one 720 is
	 * subtracted, so results stay within 0 to 360 only for inputs up to 1440.
	 */
	public float getHourAngle(long alarmMinutes)
	{
		if(alarmMinutes > 720) alarmMinutes-=720;
		
		alarmAngle = (alarmMinutes/60f)*30f;
        return alarmAngle;
	}
	
	private final BroadcastReceiver timeReceiver = new BroadcastReceiver() 
	{
		public void onReceive(Context context, Intent intent) 
		{
			if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) 
			{
				intent.getStringExtra("time-zone");
				calendar.setTime(new Date());
			}
			updateTime();
			invalidate();
		}
	};

	@Override
	protected void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
		// The flag keeps the receiver from being registered twice; passing handler runs onReceive
		// on that handler's thread.
		if (!registered) 
		{
			registered = true;
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			getContext().registerReceiver(timeReceiver, filter, null, handler);
		}

		calendar.setTime(new Date());
		updateTime();
		
		// Make sure we update to the current time
		handler.postDelayed(secondTicker, 25);
		handler.postDelayed(minuteTicker, 25);
	}

	@Override
	protected void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
		if (registered) 
		{
			getContext().unregisterReceiver(timeReceiver);
			registered = false;

			handler.removeCallbacks(secondTicker);
			handler.removeCallbacks(minuteTicker);
		}
	}
	
	/**
	 * The context must be a ShowClock, since the strings go through it. The lastMinute set here is
	 * what secondTicker compares when tickInterval is 0, so that redraw repeats only until this
	 * runner records the new minute.
	 */
	Runnable minuteTicker = new Runnable() 
	{
		@Override
		public void run() 
		{
			calendar.setTime(new Date());
			
			minutes=calendar.get(Calendar.MINUTE);

			if (minutes!=lastMinute)
		    {
				String dt = new SimpleDateFormat("dd. MMMM yyyy").format(calendar.getTime());
				((ShowClock)context).setDateText(dt, 0);
				
				String hr = new SimpleDateFormat("H:mm EEEE").format(calendar.getTime()); 
				((ShowClock)context).setTimeText(hr, 0);

				lastMinute=minutes;
				if(alarmEnabled)
				{
				}
		    }
			
			handler.postDelayed(this, 1000);
		};
	};
	
	private float secondAngle=0;
	Rect clipBounds = new Rect();
	Runnable secondTicker = new Runnable() 
	{
		@Override
		public void run() 
		{
			calendar.setTime(new Date());	
			
			millis    = calendar.get(Calendar.MILLISECOND);
			seconds   = calendar.get(Calendar.SECOND);
			minutes   = calendar.get(Calendar.MINUTE);
			hours     = calendar.get(Calendar.HOUR_OF_DAY);
			minuteProgress = minutes+((float)seconds/60);
			hourProgress   = hours +(minuteProgress/60);
			
			// hours is folded to 12-hour form only after hourProgress was computed from the
			// 24-hour value.
			if(hours > 12) 
	          hours-=12;

			// Six degrees per second plus a millisecond fraction: 15 s 500 ms gives 90 + 3 = 93
			// degrees.
			secondAngle = (seconds * 6) + ((millis * 6) / 1000f);
			if (tickInterval == 1000) 
			{
				secondAngle = (seconds * 6); 
			}
			
			secondsReady=true;

		    int interval=50;
		    // A nonzero tickInterval sets the reschedule delay and redraws every run; with 0 the
		    // check repeats every 1000 ms.
		    if(tickInterval!=0)
		    {
		         interval=tickInterval;
		         postInvalidate();
		    }
			else
			{
				if(minutes!=lastMinute)
				{
					postInvalidate();
				}
			}
			if (tickInterval==0) interval=1000;
			
			handler.postDelayed(this, interval);
			
		};
	};
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		canvas.getClipBounds(clipBounds);
		
		// The scale from onSizeChanged is applied around the center, so drawables bounded at
		// intrinsic size are resized here, not through their bounds.
		canvas.scale(scale, scale, centerX, centerY);
	    dialDrawable.draw(canvas);
		
		// Each save and restore pair undoes one hand's rotation before the next.
		canvas.save();
		if(alarmEnabled)
		{
		  	canvas.rotate(alarmAngle, centerX, centerY);
		  	alarmDrawable.draw(canvas);
		}
		canvas.restore();
		
		canvas.save();
        // hourProgress counts 24 hours, so 15.5 gives 465 degrees, the same place as 105 on the
        // dial.
        canvas.rotate(hourProgress/12*360, centerX, centerY);
        hourDrawable.draw(canvas);
		
        canvas.restore();
		canvas.save();
        canvas.rotate(minuteProgress/60*360, centerX, centerY);
        minuteDrawable.draw(canvas);
		
		canvas.restore();
		canvas.save();
		if(tickInterval != 0) 
		{
		   canvas.rotate(secondAngle, centerX, centerY);
		   secondDrawable.draw(canvas);
		}
		
		centerDrawable.draw(canvas);
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Stored for onSizeChanged, which relies on measuring having run first.
		dialWidth = dialDrawable.getIntrinsicWidth();
		dialHeight = dialDrawable.getIntrinsicHeight();

		// The dial is shrunk uniformly only when a spec limits a side below it: a 400 by 400 dial
		// with width at most 300 and height unspecified gives 0.75 and 1, so 300 by 300 is
		// requested.
		float widthScale = (widthMode == MeasureSpec.UNSPECIFIED || widthSize >= dialWidth) ? 1.0f : (float) widthSize / (float) dialWidth;
		float heightScale = (heightMode == MeasureSpec.UNSPECIFIED || heightSize >= dialHeight) ? 1.0f : (float) heightSize / (float) dialHeight;
		float scale = Math.min(widthScale, heightScale);

		setMeasuredDimension(resolveSize((int) (scale * dialWidth), widthMeasureSpec), resolveSize((int) (scale * dialHeight), heightMeasureSpec));
	}

	private int dialWidth;
	private int dialHeight;
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		timeUpdated = true;
		// Width, height and center come from the size that the view is given, not from the spec
		// sizes that onMeasure sees.
		this.width = w;
		this.height = h;
		centerX=width/2;
		centerY=height/2;

		int availableWidth = width;
		int availableHeight = height;
		
		int x = dialWidth;
		int y = dialHeight;

		float scaleX = 1f;
		float scaleY = 1f;
			
		scaled=false;
		// Both branches give the smaller ratio of view size to dial size, less 2 percent, so the
		// whole dial fits: a 500 by 800 view with a 400 by 400 dial gives min(1.25, 2) * 0.98 =
		// 1.225.
		if(availableWidth <= x || availableHeight <= y)
		{
			scaled=true;
		    scaleX = (float) availableWidth / (float) x;
		    scaleY = (float) availableHeight / (float) y;
		    this.scale=Math.min(scaleX, scaleY)*.98f;;
		}
		else
		if (availableWidth > x || availableHeight > y)
		{
			scaled =true;
		    scaleX = (float) availableWidth / (float) x;
		    scaleY = (float) availableHeight / (float) y;
		    this.scale=Math.min(scaleX, scaleY)*.98f;;
		}
			
		dialDrawable.setBounds(centerX - (dialWidth / 2), centerY - (dialHeight / 2),
									 centerX + (dialWidth / 2), centerY + (dialHeight / 2));
		
		x = hourDrawable.getIntrinsicWidth();
		y = hourDrawable.getIntrinsicHeight();
		// Hands are placed so the rotation center lies near their tail: a 200-pixel hour drawable
		// gets 160 pixels above the center and 40 below.
		hourDrawable.setBounds(centerX - (int) (x * .5), centerY - (int) (y * .80),
										centerX + (int) (x * .5), centerY + (int) (y * .20));
		x = minuteDrawable.getIntrinsicWidth();
		y = minuteDrawable.getIntrinsicHeight();
		minuteDrawable.setBounds(centerX - (int) (x * .5), centerY - (int) (y * .85),
										  centerX + (int) (x * .5), centerY + (int) (y * .15));
		x = secondDrawable.getIntrinsicWidth();
		y = secondDrawable.getIntrinsicHeight();
		secondDrawable.setBounds(centerX - (int) (x * .5), centerY - (int) (y * .82),
										  centerX + (int) (x * .5), centerY + (int) (y * .18));
		
		
		x = centerDrawable.getIntrinsicWidth();
		y = centerDrawable.getIntrinsicHeight();
		centerDrawable.setBounds(centerX - (x / 2), centerY - (y / 2),
										  centerX + (x / 2), centerY + (y / 2));
		x = alarmDrawable.getIntrinsicWidth();
		y = alarmDrawable.getIntrinsicHeight();
		alarmDrawable.setBounds(centerX - (int) (x * .5), centerY - (int) (y * .82),
										  centerX + (int) (x * .5), centerY + (int) (y * .18));
		
	};
}
