package com.dalvotia.entity;

/** One operator's entry of the dynamic host configuration (host.txt), read by ComUtils.exchangerHost. */
public class HostConfigBean {
    public String suffix;

    public String gen1SingleAuthPrefix;
    public String gen1SingleAuthCNPrefix;
    public String gen1SingleAuthSuffix;
    public boolean gen1SingleAuthEnvTrends;
    public String gen1MutualAuthPrefix;
    public String gen1MutualAuthCNPrefix;
    public String gen1MutualAuthSuffix;
    public boolean gen1MutualAuthEnvTrends;
    public String gen1CertPrefix;
    public String gen1CertSuffix;
    public boolean gen1CertEnvTrends;

    public String privateSingleAuthPrefix;
    public String privateSingleAuthSuffix;
    public boolean privateSingleAuthEnvTrends;
    public String privateMutualAuthPrefix;
    public String privateMutualAuthSuffix;
    public boolean privateMutualAuthEnvTrends;
    public String privateCertPrefix;
    public String privateCertSuffix;
    public boolean privateCertEnvTrends;

    public String gen2SingleAuthPrefix;
    public String gen2SingleAuthSuffix;
    public boolean gen2SingleAuthEnvTrends;
    public String gen2MutualAuthPrefix;
    public String gen2MutualAuthSuffix;
    public boolean gen2MutualAuthEnvTrends;
    public String gen2CertPrefix;
    public String gen2CertSuffix;
    public boolean gen2CertEnvTrends;
}
