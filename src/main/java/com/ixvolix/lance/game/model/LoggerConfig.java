/*
 * Carries logger.json's debugable flag, which turns Logger's output on.
 */
package com.ixvolix.lance.game.model;

/**
 * What logger.json holds; Gson fills it.
 */
public class LoggerConfig {

	public boolean debugable;
}
