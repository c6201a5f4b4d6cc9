package hardware.usbold;

import java.util.ArrayList;

import jssc.SerialPortList;

public class ListOfPort {
	public static void main(String[] args) {

	}

	public ArrayList<String> comPortList()
	{
		ArrayList<String> arrayList = new ArrayList<>();

		String[] portNames = SerialPortList.getPortNames();
		arrayList.add("--Select--");
		if(portNames.length==0)
		{
			return arrayList;
		}
		else
		{
			for(int i = 0; i < portNames.length; i++)
			{
				arrayList.add(portNames[i]);
			}
			return arrayList;
		}
	}
}
