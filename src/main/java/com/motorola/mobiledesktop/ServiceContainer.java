/*
 * A ClientSession whose name is a fixed version string. Its config, data source and network client
 * are all created by initialize().
 */
package com.motorola.mobiledesktop;

public final class ServiceContainer implements ClientSession {
    public static final String VERSION = "2.0.99".intern();
    public DefaultLoggerFactory loggerFactory;
    public StateHolder4 stateHolder;
    public UtilityHub utilityHub;

    @Override // com.motorola.mobiledesktop.ClientSession
    public String getName() {
        return VERSION;
    }

    @Override // com.motorola.mobiledesktop.ClientSession
    public void initialize() {
        this.loggerFactory = new DefaultLoggerFactory();
        this.stateHolder = new StateHolder4(3);
        this.utilityHub = new UtilityHub(21);
    }

    @Override // com.motorola.mobiledesktop.ClientSession
    public MarkerInterface11 getConfig() {
        return this.utilityHub;
    }

    @Override // com.motorola.mobiledesktop.ClientSession
    public LoggerFactory getDataSource() {
        return this.loggerFactory;
    }

    @Override // com.motorola.mobiledesktop.ClientSession
    public NetworkClient getNetworkClient() {
        return this.stateHolder;
    }
}
