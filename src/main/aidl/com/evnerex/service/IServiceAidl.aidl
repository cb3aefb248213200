package com.evnerex.service;

// The app process hands MessageService the values that the service process keeps.
interface IServiceAidl {
    void setMobile(String mobile);
    void setToken(String token);
    void setGlobalConfig(String globalConfig);
}
