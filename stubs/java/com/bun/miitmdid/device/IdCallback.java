// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): told an id once it is known.
// DeviceIdManager only holds these; its native methods are not run here.
package com.bun.miitmdid.device;

public interface IdCallback {
}
