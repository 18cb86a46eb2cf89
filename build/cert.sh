#!/bin/bash
# Makes the backend stand-in's https certificate for the app's host names and a trust store for the test JVM.
set -e
T="$(dirname "$0")/../target"; mkdir -p "$T"; cd "$T"
rm -f backend-keystore.p12 backend.pem backend-truststore.p12
SAN=$(awk '$1=="127.0.0.1"{printf "dns:%s,", $2}' ../stubs/hosts)ip:127.0.0.1
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
  -ext "SAN=$SAN" -keystore backend-keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias backend -keystore backend-keystore.p12 -storepass changeit -file backend.pem
keytool -importcert -noprompt -alias backend -file backend.pem -keystore backend-truststore.p12 -storetype PKCS12 -storepass changeit
