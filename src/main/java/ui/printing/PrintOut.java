/*
 * Prints a WebEngine's page through one of two virtual document printers, chosen by name from the
 * installed printers, preferring the PDF one over the XPS one. It sets A4 portrait with minimum
 * hardware margins, shows the print dialog over the primary stage, and prints only when the user
 * confirms. When neither printer is found, it shows the printer-not-found alert.
 */
package ui.printing;

import java.util.Iterator;

import javafx.print.PageLayout;
import javafx.print.PageOrientation;
import javafx.print.Paper;
import javafx.print.Printer;
import javafx.print.PrinterJob;
import javafx.scene.web.WebEngine;

import ui.main.MainUtil;

import util.constants.AlertConstants;

import validation.AlertUtil;

public class PrintOut {

	private MainUtil mainUtil;

	PrintOut(MainUtil mainUtil) {
		this.mainUtil = mainUtil;
	}

	public void printoutCode(WebEngine webEngine) {

		PrinterJob job = PrinterJob.createPrinterJob();
		Printer pdfPrinter = null;
		Printer xpsPrinter = null;
		// When several printers match a suffix, the last one listed wins.
		Iterator<Printer> iter = Printer.getAllPrinters().iterator();
		while (iter.hasNext()) {

			Printer printer = iter.next();

			// A suffix match also accepts names that carry a prefix, such as a host path.
			if (printer.getName().endsWith("Microsoft Print to PDF")) {

				pdfPrinter = printer;

			}

			if (printer.getName().endsWith("Microsoft XPS Document Writer")) {

				xpsPrinter = printer;

			}

		}

		if (pdfPrinter != null) {
			
			PageLayout layout = pdfPrinter.createPageLayout(Paper.A4, PageOrientation.PORTRAIT,
					Printer.MarginType.HARDWARE_MINIMUM);
			job = PrinterJob.createPrinterJob(pdfPrinter);

			job.getJobSettings().setPageLayout(layout);

			boolean proceed = job.showPrintDialog(mainUtil.primaryStage); 

			if (proceed && job != null) {

				webEngine.print(job);

				// Ending the job sends the printed page on to the printer.
				job.endJob();

			}

		} else {

			if (xpsPrinter != null) {
				PageLayout layout = xpsPrinter.createPageLayout(Paper.A4, PageOrientation.PORTRAIT,
						Printer.MarginType.HARDWARE_MINIMUM);
				job = PrinterJob.createPrinterJob(xpsPrinter);

				job.getJobSettings().setPageLayout(layout);

				boolean proceed = job.showPrintDialog(mainUtil.primaryStage); 

				if (proceed && job != null) {

					webEngine.print(job);

					job.endJob();

				}

			} else {

				new AlertUtil().informationAlert(AlertConstants.printNotFoundAlert); 

			}

		}

	}
}
