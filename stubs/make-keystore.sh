#!/bin/sh
# Makes the key of the local stand-in for restapi.amap.com (stubs/test-java .../FakeHosts.java):
# DIR/fakehosts.p12 (self-signed, SAN dns:restapi.amap.com) and DIR/fakehosts-trust.p12 (its cert).
# Usage: make-keystore.sh DIR [PASSWORD]   (password defaults to changeit). Does nothing if both exist.
set -e
dir=${1:?usage: make-keystore.sh DIR [PASSWORD]}
pw=${2:-changeit}
[ -f "$dir/fakehosts.p12" ] && [ -f "$dir/fakehosts-trust.p12" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/fakehosts.p12" "$dir/fakehosts-trust.p12" "$dir/fakehosts.crt"
keytool -genkeypair -noprompt -alias fakehosts -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=restapi.amap.com -ext san=dns:restapi.amap.com \
  -storetype PKCS12 -keystore "$dir/fakehosts.p12" -storepass "$pw" -keypass "$pw"
keytool -exportcert -rfc -alias fakehosts -keystore "$dir/fakehosts.p12" -storepass "$pw" -file "$dir/fakehosts.crt"
keytool -importcert -noprompt -alias fakehosts -file "$dir/fakehosts.crt" \
  -storetype PKCS12 -keystore "$dir/fakehosts-trust.p12" -storepass "$pw"
