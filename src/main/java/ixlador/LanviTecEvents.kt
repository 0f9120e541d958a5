package ixlador

import app.meltezo.ConfigProvider

/** Public Events of the LanviTec module. */
public interface LanviTecEvents : ConfigProvider
