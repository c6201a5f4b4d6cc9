/*
 * Builds port choices: a "--Select--" placeholder followed by each name from SerialPortList, in
 * the order returned.
 */
package hardware.usbold;

import java.util.ArrayList;

import jssc.SerialPortList;

public class ListOfPort {
	public static void main(String[] args) {

	}

	public ArrayList<String> comPortList()
	{
		ArrayList<String> comList = new ArrayList<>();

		String[] portNames = SerialPortList.getPortNames();
		comList.add("--Select--");
		if(portNames.length==0)
		{
			return comList;
		}
		else
		{
			for(int i = 0; i < portNames.length; i++)
			{
				comList.add(portNames[i]);
			}
			return comList;
		}
	}
}
