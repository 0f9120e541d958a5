package ixlador

import app.meltezo.ConfigProvider

/** Public Events of the LanviTec module. */
internal interface LanviTecEvents : ConfigProvider
