#!/usr/bin/env bash
# Debian packages the Maven build shells out to: aapt (resource compiler), the framework-res.apk it
# compiles against (aapt cannot read android-all), unzip (AAR unpacking).
set -euo pipefail
need=()
command -v aapt  >/dev/null || need+=(aapt)
command -v unzip >/dev/null || need+=(unzip)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ ${#need[@]} -gt 0 ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq "${need[@]}" >/dev/null
fi
