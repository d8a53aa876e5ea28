/*
 * Mutable holder for a temporary-credential token response. It carries the request id, bucket name
 * and endpoint, plus nested assumed-role and credential beans. Field names keep their exact
 * capitals and underscore. Getters and setters only read and write the fields, with no checks or
 * conversion. The outer class and both nested classes implement Serializable, so an instance
 * can be serialized whether or not the nested fields are set.
 */
package cydalin.web.file.transfer;

import java.io.Serializable;

public class TokenBean implements Serializable {

    /**
     * Identity of the assumed role; null until set.
     */
    private AssumedRoleUserBean AssumedRoleUser;
    /**
     * Key pair, token and expiry used for access; null until set.
     */
    private CredentialsBean Credentials;
    private String RequestId;
    private String bucket_name;
    private String endpoint;

    public AssumedRoleUserBean getAssumedRoleUser() {
        return AssumedRoleUser;
    }

    public void setAssumedRoleUser(AssumedRoleUserBean AssumedRoleUser) {
        this.AssumedRoleUser = AssumedRoleUser;
    }

    public CredentialsBean getCredentials() {
        return Credentials;
    }

    public void setCredentials(CredentialsBean Credentials) {
        this.Credentials = Credentials;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Holds the role's Arn and id strings as given.
     */
    public static class AssumedRoleUserBean implements Serializable {

        private String Arn;
        private String AssumedRoleId;

        public String getArn() {
            return Arn;
        }

        public void setArn(String Arn) {
            this.Arn = Arn;
        }

        public String getAssumedRoleId() {
            return AssumedRoleId;
        }

        public void setAssumedRoleId(String AssumedRoleId) {
            this.AssumedRoleId = AssumedRoleId;
        }
    }

    /**
     * Groups the access key id, secret, security token and expiration, all as plain strings.
     */
    public static class CredentialsBean implements Serializable {

        private String AccessKeyId;
        private String AccessKeySecret;
        /**
         * Kept as raw text; nothing here parses it or checks whether the credentials have expired.
         */
        private String Expiration;
        private String SecurityToken;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }
    }
}
