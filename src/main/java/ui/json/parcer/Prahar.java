/*
 * Maps the current hour to a band: 6–9 gives 1, 10–13 gives 2, 14–17 gives 3, 18–21 gives 4, 2–5
 * gives 6, and any other hour gives 5.
 */
package ui.json.parcer;

import util.utility1.DateTimeFormatter;

public class Prahar
{

	public int getPrahar()
	{

		int prahar = 0;
		int hours = DateTimeFormatter.getCurrentHourTime();

		if (hours >= 2 && hours < 6)
		{
			prahar = 6;
		}
		else if (hours >= 6 && hours < 10)
		{
			prahar = 1;
		}
		else if (hours >= 10 && hours < 14)
		{
			prahar = 2;
		}
		else if (hours >= 14 && hours < 18)
		{
			prahar = 3;
		}
		else if (hours >= 18 && hours < 22)
		{
			prahar = 4;
		}
		else
		{
			prahar = 5;
		}

		return prahar;
	}

}
