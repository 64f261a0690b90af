/*
 * Replaces Logback's configuration at runtime so that every log event at TRACE or above goes both
 * to a daily-rolling text file and to logcat. The public entry point builds the log directory
 * path. It hands that path to the private routine, which resets the shared logger context before
 * it attaches the new appenders.
 */
package com.mirolio.pda.activity.login;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import com.mirolio.pda.global.Application;

import java.io.File;

import org.slf4j.LoggerFactory;

public class LogConfig {
    public static void confifure(){
        // Logs go to a logback subfolder of the app-specific external databases directory, and
        // their file names start with "log".
        LogConfig.configureLogbackDirectly(Application.getContext().getExternalFilesDir("databases").getAbsolutePath() + File.separator+ "logback", "log");
    }

    private static void configureLogbackDirectly(String logDir, String fileNamePrefix) {
        // reset the default context (which may already have been initialized)
        // since we want to reconfigure it
        System.out.println("log_dir = " + logDir);
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        lc.reset();

        // setup FileAppender
        RollingFileAppender<ILoggingEvent> fileAppender = new RollingFileAppender<>();
        fileAppender.setAppend(true);
        fileAppender.setContext(lc);

        TimeBasedRollingPolicy<ILoggingEvent> rollingPolicy = new TimeBasedRollingPolicy<>();
        // The %d{yyyyMMdd} token names each file by day and makes the policy roll over daily, so
        // with the prefix "log" the files look like log_<yyyyMMdd>.txt.
        rollingPolicy.setFileNamePattern(logDir + "/" + fileNamePrefix + "_%d{yyyyMMdd}.txt");
        // Keeps seven rolled periods, which with daily rollover is about a week of files.
        rollingPolicy.setMaxHistory(7);
        rollingPolicy.setParent(fileAppender);  // parent and context required!
        rollingPolicy.setContext(lc);
        // No explicit file is set on the appender, so it takes its active file name from this
        // policy, which therefore has to be started before fileAppender.start().
        rollingPolicy.start();
        fileAppender.setRollingPolicy(rollingPolicy);

        PatternLayoutEncoder encoder1 = new PatternLayoutEncoder();
        encoder1.setPattern("%d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
        encoder1.setContext(lc);
        encoder1.start();

        fileAppender.setEncoder(encoder1);
        fileAppender.start();

        // setup LogcatAppender
        LogcatAppender logcatAppender = new LogcatAppender();
        logcatAppender.setContext(lc);
        // Both appenders share the one started encoder, so file and logcat lines use the same
        // pattern.
        logcatAppender.setEncoder(encoder1);
        logcatAppender.setName("logcat1");
        logcatAppender.start();

        // add the newly created appenders to the root logger;
        // qualify Logger to disambiguate from org.slf4j.Logger
        ch.qos.logback.classic.Logger root = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        // TRACE on the root lets every level through, and neither appender adds a filter of its
        // own.
        root.setLevel(Level.TRACE);
        root.addAppender(fileAppender);
        root.addAppender(logcatAppender);
    }
}
