// Stand-in for the AIHelp customer-support SDK (net.aihelp; not served); only the members this project calls.
package net.aihelp.config;

public class UserConfig {
    final String userId;

    private UserConfig(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        private String userId = "";

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(userId);
        }
    }
}
