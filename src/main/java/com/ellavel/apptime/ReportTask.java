/*
 * Timer task that, on each run, passes the service's records and save handler to
 * AppDataReporter.report.
 */
package com.ellavel.apptime;

import java.util.TimerTask;

class ReportTask extends TimerTask {
	final AppTimeStatisticsService service;

	ReportTask(AppTimeStatisticsService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		AppDataReporter.report(service.getRecords(), service.saveHandler);

	}

}
