/*
 * On Android, replaces logback's configuration with two appenders on the root logger. One writes a
 * daily rolling file under the given directory and the other is a logcat appender created by
 * reflection. The rolling policy, the shared encoder and each appender are started before the root
 * logger receives them. Off Android, initLog does nothing and logback keeps its existing
 * configuration.
 */
package com.mirolio.android.pos.sdk.config;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import com.mirolio.android.pos.sdk.domain.BizException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.slf4j.LoggerFactory;

/**
 * 日志配置
 */
public class LogConfig {

    /**
     * 初始化日志功能
     * @param logDir 日志文件根目录
     */
    protected static void initLog(String logDir){
        //只有Android环境, 才进行日志控制
        if(SDKConfig.IS_ANDROID_OS) {
            LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
            // Reset drops previously attached appenders, so calling initLog again does not
            // duplicate output.
            loggerContext.reset();//重置已有日志配置
            //设置文件日志输出
            RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<>();
            rollingFileAppender.setAppend(true);
            rollingFileAppender.setContext(loggerContext);
            //日志文件按照时间滚动
            TimeBasedRollingPolicy rollingPolicy = new TimeBasedRollingPolicy();
            // The %d{yyyy-MM-dd} token gives one file per day, named android_pos_sdk_log_ plus
            // that day's date, in a logback folder under logDir.
            rollingPolicy.setFileNamePattern(logDir + File.separator + "logback" + File.separator + "android_pos_sdk_log_%d{yyyy-MM-dd}.txt");
            // With daily rolling, a max history of 7 keeps the seven most recent files and removes
            // older ones.
            rollingPolicy.setMaxHistory(7);//日志文件保存7天
            // The policy is linked to its appender and started before the appender takes it.
            rollingPolicy.setParent(rollingFileAppender);
            rollingPolicy.setContext(loggerContext);
            rollingPolicy.start();
            rollingFileAppender.setRollingPolicy(rollingPolicy);
            //日志文件日志格式
            PatternLayoutEncoder encoder = new PatternLayoutEncoder();
            encoder.setPattern("%d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
            encoder.setContext(loggerContext);
            encoder.start();
            rollingFileAppender.setEncoder(encoder);
            //文件日志启动
            rollingFileAppender.start();
            //设置安卓日志输出
            Appender<ILoggingEvent> appender = getLogcatAppender(encoder);
            appender.setContext(loggerContext);
            appender.setName("logcat");
            appender.start();
            //配置根日志
            Logger logger = (Logger) LoggerFactory.getLogger("ROOT");
            // TRACE on the root lets every level through to both appenders.
            logger.setLevel(Level.TRACE);
            logger.addAppender(rollingFileAppender);
            logger.addAppender(appender);
        }
    }


    /**
     * 获取LogcatAppender实现类, 但是由于当前项目并不需要依赖安卓日志实现, 所以采用反射的方式调用
     * @param encoder 日志格式配置
     * @return logback-android LogcatAppender实现类
     */
    private static Appender getLogcatAppender(PatternLayoutEncoder encoder) {
        try {
            // The class is loaded by name so the project compiles without logback-android; any
            // failure here, from a missing class to a failed invocation, surfaces as a
            // BizException.
            Class<?> clazz = Class.forName("ch.qos.logback.classic.android.LogcatAppender");
            Constructor<?> declaredConstructor = clazz.getDeclaredConstructor();
            // setAccessible lets the no-argument constructor and setEncoder be used even if they
            // are not public.
            declaredConstructor.setAccessible(true);
            Object appender = declaredConstructor.newInstance();
            Method setEncoder = clazz.getDeclaredMethod("setEncoder", PatternLayoutEncoder.class);
            setEncoder.setAccessible(true);
            setEncoder.invoke(appender, encoder);
            return (Appender) appender;
        } catch (Exception e) {
            throw  new BizException("找不到类：ch.qos.logback.classic.android.LogcatAppender");
        }
    }
}
