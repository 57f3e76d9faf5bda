#!/bin/bash
# Makes the key store of the app's server stand-in (target/stub-server.p12) and the trust store
# the app's JVM uses (target/stub-trust.p12), both password "changeit", when they are missing.
# The certificate's SANs are every name in stubs/hosts and 127.0.0.1.
set -euo pipefail
root="$(cd "$(dirname "$0")/../.." && pwd)"
out="${1:-$root/target}"
keys="$out/stub-server.p12"
trust="$out/stub-trust.p12"
[ -f "$keys" ] && [ -f "$trust" ] && exit 0
mkdir -p "$out"
rm -f "$keys" "$trust" "$out/stub-server.cer"
san="ip:127.0.0.1"
for name in $(sed 's/#.*//' "$root/stubs/hosts" | awk 'NF>1 {for (i = 2; i <= NF; i++) print $i}' | sort -u); do
	san="$san,dns:$name"
done
keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
	-dname "CN=stub server" -ext "san=$san" \
	-storetype PKCS12 -keystore "$keys" -storepass changeit -keypass changeit
keytool -exportcert -noprompt -alias stub -keystore "$keys" -storepass changeit -file "$out/stub-server.cer"
keytool -importcert -noprompt -alias stub -file "$out/stub-server.cer" \
	-storetype PKCS12 -keystore "$trust" -storepass changeit
rm -f "$out/stub-server.cer"
