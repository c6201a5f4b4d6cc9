/*
 * Zeroes the shared medical, patient and doctor ids in GetAndSet.
 */
package ui.doctor.login;

import util.constants.GetAndSet;

public class ResetUtil 
{
	public void resetData()
	{
		GetAndSet.setMedicalID(0);
		GetAndSet.setPatientID(0);
		GetAndSet.setDoctorID(0);
	}
}
