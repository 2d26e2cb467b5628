#!/usr/bin/env bash
# Makes the server stand-in's self-signed certificate for every host name in stubs/hosts
# (target/stubs-tls/server.p12) and a trust store holding it (target/stubs-tls/trust.p12),
# which the test JVM trusts through javax.net.ssl.trustStore.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/stubs-tls
[ -f $out/trust.p12 ] && [ $out/trust.p12 -nt stubs/hosts ] && exit 0
rm -rf $out && mkdir -p $out
san=$(grep -v '^#' stubs/hosts | tr -s ' \t' '\n' | grep -v '^127\.' | grep . | sed 's/^/dns:/' | paste -sd,)
keytool -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -keystore $out/server.p12 -storepass changeit -dname CN=shop.example -ext "SAN=$san,ip:127.0.0.1" 2>/dev/null
keytool -exportcert -alias shop -keystore $out/server.p12 -storepass changeit -file $out/shop.cer 2>/dev/null
keytool -importcert -noprompt -alias shop -file $out/shop.cer -storetype PKCS12 \
    -keystore $out/trust.p12 -storepass changeit 2>/dev/null
