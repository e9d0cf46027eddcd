/*
 * Declares the per-user settings contract: user name, recently used houses and projects,
 * startup-screen and mode flags, user level, default folder locations, remembered directories and
 * custom bridge entries. Listeners register through addPropertyChangeListener and
 * removePropertyChangeListener; which setters notify them depends on the implementation.
 */
package com.dradelio.raapi;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.List;

/**
 * Per-user preferences, looked up through the default Lookup.
 */
public interface UserPreferences {

	String getName();

	void setName(String name);

	List<Integer> getRecentlyUsedHouses();

	boolean isHouseRecentlyUsed(int house);

	void addRecentlyUsedHouse(int house);

	List<RARecentProject> getRecentProjects();

	/**
	 * Looks up a recent project by its file location; addRecentProject records one from a location
	 * and a name.
	 */
	RARecentProject findRecentProject(File location);

	void addRecentProject(File location, String name);

	boolean isShowStartupScreen();

	void setShowStartupScreen(boolean showStartupScreen);

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Keeps one directory per identifier string, so different callers can each keep their own last
	 * folder; the import directory has its own getter and setter pair.
	 */
	File getLastDirectory(String identifier);

	void setLastDirectory(String identifier, File lastDirectory);

	File getLastImportDirectory();

	void setLastImportDirectory(File lastImportDirectory);

	UserLevel getUserLevel();

	void setUserLevel(UserLevel userLevel);

	String getDefaultProjectsLocation();

	void setDefaultProjectsLocation(String defaultProjectsLocation);

	String getDefaultReportsLocation();

	void setDefaultReportsLocation(String defaultReportsLocation);

	String getDefaultFirmwareLocation();

	void setDefaultFirmwareLocation(String defaultFirmwareLocation);

	String getDefaultTemplatesLocation();

	void setDefaultTemplatesLocation(String defaultTemplatesLocation);

	String getDefaultBackupsLocation();

	void setDefaultBackupsLocation(String defaultBackupsLocation);

	boolean isUseRealLevels();

	void setUseRealLevels(boolean useRealLevels);

	boolean isBackgroundMode();

	void setBackgroundMode(Boolean backgroundMode);

	boolean isDisableHubProtocol();

	void setDisableHubProtocol(boolean disableHubProtocol);

	List<String> getCustomBridges();

	void addCustomBridge(String customBridge);

	void removeCustomBridge(String customBridge);
}
