package com.dradelio.raapi;

/**
 * String options stored per project.
 */
public interface ProjectOptionsDb {
}
