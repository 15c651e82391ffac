/*
 * Turns libGDX orientation readings into smoothed compass values: getAngles reads and remaps the
 * raw angles, setFilter damps each one against the previous call's value and rounds it, then
 * setBearing rebuilds the quadrant text that callers read from the public fields.
 */
package com.zalbetia.compass;

import com.badlogic.gdx.Gdx;

public class Compass
{
	public float azimuth;
	public int azimuthInteger;
	public float pitch;
	public float roll;
	public String bearing = "";

	private float azimuthPrev;
	private float pitchPrev;
	private float rollPrev;

	public float alpha = 0.15f;

	public void getAngles()
	{
		azimuth = Gdx.input.getAzimuth();
        if(azimuth>=0)
            azimuth = azimuth + 90;
        else
        {
            // Both branches add 90 modulo 360, e.g. -30 gives 150+270 = 420, then 60.
            azimuth =  (180+azimuth)+270;
            azimuth = azimuth%360;
        }

        roll = - Gdx.input.getPitch();
        pitch = - (Gdx.input.getRoll()+90);

		setFilter();
	}

	private void setBearing()
	{
		if(azimuthInteger >= 0 && azimuthInteger < 90)
		{
			bearing = "N"+ azimuthInteger + "E";
		}
		else if(azimuthInteger >= 90 && azimuthInteger < 180)
		{
			// Quadrant form, e.g. 100 gives S80E.
			bearing = "S"+ (180 - azimuthInteger)  + "E";
		}
		else if(azimuthInteger >= 180 && azimuthInteger < 270)
		{
			bearing = "S"+ (azimuthInteger - 180)  + "W";
		}
		else
		{
			bearing = "N"+ (360 - azimuthInteger)  + "W";
		}
	}

	private void setFilter()
	{
		if(Math.abs(azimuth-azimuthPrev) < 0.1)
		{
			azimuth = azimuthPrev;
		}
		else if(Math.abs(azimuth-azimuthPrev) < 20)
		{
			// Moves 15% toward the new reading, e.g. 100 then 110 gives 101.5; jumps of 20 or more
			// are taken whole.
			azimuth = alpha*azimuth + (1-alpha)*azimuthPrev;
		}
		// Stored before rounding, so the filter state keeps full precision.
		azimuthPrev = azimuth;
		azimuth = (float) ((Math.round(azimuth*10.0))/10.0);
		azimuthInteger = (int)azimuth;

		if(Math.abs(pitch-pitchPrev) < 0.1)
		{
			pitch = pitchPrev;
		}
		else
		{
			pitch = alpha*pitch + (1-alpha)*pitchPrev;
		}
		pitchPrev = pitch;
		pitch = (float) ((Math.round(pitch*10.0))/10.0);

		if(Math.abs(roll-rollPrev) < 0.1)
		{
			roll = rollPrev;
		}
		else
		{
			roll = alpha*roll + (1-alpha)*rollPrev;
		}
		rollPrev = roll;
		roll = (float) ((Math.round(roll*10.0))/10.0);

		setBearing();
	}
}
