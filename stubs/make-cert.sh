#!/usr/bin/env bash
# Makes, once, in <dir>: the stub server's TLS key (keystore.p12, for the four host names the app
# calls), a trust store holding its certificate (trust.p12) for the app's JVM, and a hosts file that
# resolves those names to a loopback address of this build (for -Djdk.net.hosts.file), so that two
# checkouts can run their tests at once. Nothing of this is committed.
# Usage: make-cert.sh <dir>
set -euo pipefail
DIR=$1; mkdir -p "$DIR"
HOSTS="api.service.example content.service.example d7mlh7d1diyd1.cloudfront.net dmvzjemssqhml.cloudfront.net"
[ -f "$DIR/trust.p12" ] && exit 0
SAN=$(printf 'dns:%s,' $HOSTS); SAN=${SAN%,}
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
  -keystore "$DIR/keystore.p12" -storepass changeit -dname "CN=api.service.example" -ext "SAN=$SAN"
keytool -exportcert -alias stub -keystore "$DIR/keystore.p12" -storepass changeit -rfc -file "$DIR/stub.crt"
keytool -importcert -noprompt -alias stub -file "$DIR/stub.crt" -keystore "$DIR/trust.p12" \
  -storetype PKCS12 -storepass changeit
SUM=$(printf '%s' "$(cd "$DIR" && pwd)" | cksum | cut -d' ' -f1)
ADDRESS=127.$((SUM % 250 + 1)).$((SUM / 250 % 250 + 1)).1
for h in $HOSTS; do echo "$ADDRESS $h"; done > "$DIR/hosts"
