package com.motorola.mobiledesktop;

/**
 * A file reached over the RDP file system redirection (EfsFile). FileProvider opens both streams
 * of such a file to serve it through a proxy file descriptor; either may be null when the file
 * can't be opened for that direction.
 */
public interface RdpFile {
    RdpFileInputStream openInputStream();

    RdpFileOutputStream openOutputStream();
}
